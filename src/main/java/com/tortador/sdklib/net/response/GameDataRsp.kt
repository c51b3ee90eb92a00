package com.tortador.sdklib.net.response

/**
 * One page of games.
 */
data class GameDataRsp(
    var data: List<GameDataItem> = emptyList(),
    var pageNo: Int = 0,
    var pageSize: Int = 0,
    var totalPage: Int = 0,
    var totalRow: Int = 0
)
