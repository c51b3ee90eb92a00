/*
 * Immutable login-name check result carrying two integer flags.
 */
package com.tortador.sdklib.net.bgresponse

data class CheckLoginNameRsp(
        val flag: Int,
        val mobileBondFlag: Int
)
