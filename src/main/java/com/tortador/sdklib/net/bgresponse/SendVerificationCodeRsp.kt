/*
 * Wraps a single flag telling whether the verification code was sent.
 */
package com.tortador.sdklib.net.bgresponse

data class SendVerificationCodeRsp(
    val body: Boolean //是否发送成功 true:发送成功；false:发送失败
)
