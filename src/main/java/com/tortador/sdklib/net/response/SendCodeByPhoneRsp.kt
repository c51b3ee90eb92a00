package com.tortador.sdklib.net.response

//获取短信验证码
data class SendCodeByPhoneRsp(
    val expire: Int,
    val loginName: String,
    val messageId: String,
    val mobileNo: String
)
