package com.tortador.sdklib.net.response

import java.io.Serializable

/**
 * Result of a quick registration: the new account and its session token.
 */
data class FastJoinRsp(
    var customerId: String = "",
    var loginName: String = "",
    var mobileNo: String = "",
    var token: String = ""
) : Serializable
