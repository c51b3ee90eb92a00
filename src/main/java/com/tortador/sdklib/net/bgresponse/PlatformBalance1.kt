/*
 * Has the same fields as PlatformBalance, except that the balance is held as a String, not an Int.
 */
package com.tortador.sdklib.net.bgresponse

data class PlatformBalance1(
    val balance: String,
    val gameKind: String,
    val platformCode: String,
    val platformName: String,
    val sortNo: Int
)
