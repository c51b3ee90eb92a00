/*
 * Immutable result of a captcha check, carrying a code, a message and a success flag.
 */
package com.tortador.sdklib.net.bgresponse

data class CaptchaCheckItRsp(
        val repCode: String,
        val repMsg: String,
        val success: Boolean
)
