/*
 * Holds one user's session and account fields; each property is mutable and defaults to an empty
 * string, zero or false, so an instance can be created without arguments and filled in later.
 */
package com.tortador.sdklib.net.response

import java.io.Serializable

data class LoginModel(
        var avatar: String = "",//头图
        var beforeLoginDate: String = "",//前回登录日
        var currency: String = "",
        var customerId: String = "",
        var customerType: Int = 0,//客户类型
        var face: Boolean = false,
        var loginName: String = "",
        var mobileNo: String = "",
        var newAccountFlag: Int = 0,
        var newWalletFlag: Int = 0,
        var noLoginDays: Int = 0,//N天没有登录
        var onlineCount: Int = 0,//在线人数
        var productId: String = "",
        var starLevel: Int = 0,//vip等级
        var token: String = "",
        var verifyLoginIp:Boolean = false,
) : Serializable
