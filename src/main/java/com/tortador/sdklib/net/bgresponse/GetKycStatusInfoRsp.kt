/*
 * Holds three non-null String values, with upper-case property names, as an immutable data class.
 */
package com.tortador.sdklib.net.bgresponse

data class GetKycStatusInfoRsp(
    val KYC_GAME: String,
    val KYC_LOGIN: String,
    val KYC_WITHDRAW: String
)
