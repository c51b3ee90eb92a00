package com.tortador.sdklib.net.bgresponse

//获奖用户信息
data class WinnerRank(
    val amount: Int,
    val billtime: String,
    val headShot: String,
    val playtype: Int,
    val rank: Int,
    val nickName: String,
    val username: String
)
