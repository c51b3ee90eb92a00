/*
 * Holds one platform's balance as an Int, with its game kind, code, name and sort order.
 */
package com.tortador.sdklib.net.bgresponse

data class PlatformBalance(
    val balance: Int,
    val gameKind: String,
    val platformCode: String,
    val platformName: String,
    val sortNo: Int
)
