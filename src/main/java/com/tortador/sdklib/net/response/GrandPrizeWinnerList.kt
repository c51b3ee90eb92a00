/*
 * One page of prize winners with the same paging counts as GameList.
 */
package com.tortador.sdklib.net.response

data class GrandPrizeWinnerList(
    var data: List<GrandPrizeWinner> = emptyList(),
    var pageNo: Int = 0,
    var pageSize: Int = 0,
    var totalPage: Int = 0,
    var totalRow: Int = 0
)
