/*
 * One page of game items with paging counts; every field defaults.
 */
package com.tortador.sdklib.net.response

data class GameList(
    var data: List<GameItemModel> = emptyList(),
    var pageNo: Int = 0,
    var pageSize: Int = 0,
    var totalPage: Int = 0,
    var totalRow: Int = 0
)
