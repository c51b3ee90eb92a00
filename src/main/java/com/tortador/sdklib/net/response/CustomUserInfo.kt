/*
 * Mutable, Serializable data class holding a user's profile and login fields; only customerType
 * lacks a default.
 */
package com.tortador.sdklib.net.response

import java.io.Serializable
import java.math.BigDecimal

data class CustomUserInfo(
    var avatar: String = "",
    var currency: String = "",
    var customerId: String = "",
    var customerType: Int,
    var face: Boolean = false,
    var loginName: String = "",
    var mobileNo: String = "",
    var onlineBet: BigDecimal = BigDecimal.ZERO,
    var onlineCount: Int = 0,
    var token: String = "",
    var verifyLoginIp: Boolean = false,
    var beforeLoginDate: String = "",
) : Serializable {

    /**
     * Lets callers set only avatar; customerType becomes 0 and every other field matches its
     * declared default.
     */
    constructor(avatar: String) : this(avatar, "", "", 0, false, "", "", BigDecimal.ZERO, 0, "", false, "")
}
