/*
 * Captcha data in which every field is nullable and defaults to null, so callers must null-check
 * each one.
 */
package com.tortador.sdklib.net.bgresponse

data class CaptchaDataResp(
    val image: String? = null,
    val specifyWord: List<String>? = null,
    val captchaId: String? = null
)
