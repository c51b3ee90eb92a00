/*
 * Holds the reply to a login code request: code expiry, shown login name, message id and masked
 * phone number.
 */
package com.tortador.sdklib.net.bgresponse

data class SendCodeByLoginRsp(
    val expire: Int, //验证码有效期时间
    val loginName: String, //显示登录名
    val messageId: String,
    val mobileNo: String //接收手机隐码
)
