/*
 * Carries a captcha validation reply: a ticket string plus an integer result code.
 */
package com.tortador.sdklib.net.bgresponse

data class ValidateCaptchaResp(

    val ticket: String,
    val validateResult: Int
)
