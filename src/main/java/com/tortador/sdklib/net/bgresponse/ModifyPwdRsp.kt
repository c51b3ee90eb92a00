package com.tortador.sdklib.net.bgresponse

/**
 * 返回是否身份认证和登录名
 */
data class ModifyPwdRsp(
    val face: Boolean,
    val loginName: String,
)
