/*
 * Immutable record of one payout: game, amount, login name, time and platform.
 */
package com.tortador.sdklib.net.bgresponse

data class Data(
    val gameName: String,
    val payoutAmount: String,
    val loginName: String,
    val payoutTime: String,
    val platform: String
)
