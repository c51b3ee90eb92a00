package com.tortador.sdklib.net.bgresponse

//赢家榜 win-rank
data class WinRank(
    val amount: Int,
    val headShot: String,
    val loginname: String,
    val rank: Int,
    val status: Int
)
