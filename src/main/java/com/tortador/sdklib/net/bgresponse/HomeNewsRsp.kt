/*
 * Holds one page of home news items together with its paging counters.
 */
package com.tortador.sdklib.net.bgresponse

data class HomeNewsRsp(
    val data: List<HomeNewsData>,
    val pageNo: Int,
    val pageSize: Int,
    val totalPage: Int,
    val totalRow: Int
)
