/*
 * Wraps one immutable, non-null Boolean as the whole response body.
 */
package com.tortador.sdklib.net.bgresponse

data class OtpCaptchaValidataRsp(
    val body: Boolean
)
