/*
 * Immutable value holder pairing a login name with a success flag.
 */
package com.tortador.sdklib.net.bgresponse

data class ForgetPwdOtpRsp(
    val loginName: String,
    val success: Boolean
)
