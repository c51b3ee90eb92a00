package com.tortador.sdklib.net.bgresponse

/**
 * 配置 - 短信登录开关
 */
data class LoginSwitch(
    val id: String,
    val switch: String,
)
