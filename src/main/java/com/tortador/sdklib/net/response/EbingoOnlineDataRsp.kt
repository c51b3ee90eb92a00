package com.tortador.sdklib.net.response

/**
 * Live e-bingo room figures: players online and the jackpot.
 */
data class EbingoOnlineDataRsp(
    var players: String = "",
    var jackpool: String = ""
)
