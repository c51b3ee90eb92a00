/*
 * Groups four lists into one immutable value: bet, win and winner rankings plus tables.
 */
package com.tortador.sdklib.net.bgresponse

data class BingoHomeInfoRsp(
    val betRank: List<BetRank>,
    val tableList: List<Table>,
    val winRank: List<WinRank>,
    val winnerRank: List<WinnerRank>
)
