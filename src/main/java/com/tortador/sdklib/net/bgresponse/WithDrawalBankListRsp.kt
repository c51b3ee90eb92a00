/*
 * Holds a withdrawal bank-list reply with status, message, count and banks.
 */
package com.tortador.sdklib.net.bgresponse

data class WithDrawalBankListRsp(
    val totalcount: Int,
    val success: Int,
    val bankList: List<Bank>,
    val message: String
)
