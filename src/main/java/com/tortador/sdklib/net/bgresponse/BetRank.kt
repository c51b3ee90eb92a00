/*
 * One ranking row: rank, loginname, headShot, a whole-number amount and a status code.
 */
package com.tortador.sdklib.net.bgresponse

data class BetRank(
    val amount: Int,
    val headShot: String,
    val loginname: String,
    val rank: Int,
    val status: Int
)
