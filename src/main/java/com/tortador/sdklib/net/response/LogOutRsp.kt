package com.tortador.sdklib.net.response

/**
 * Body of a logout answer; callers only need the success.
 */
data class LogOutRsp(
    var loginName: String = ""
)
