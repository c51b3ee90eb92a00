/*
 * Holds one page of run-light Data entries with its paging counters.
 */
package com.tortador.sdklib.net.bgresponse

data class HomeRunLightRsp(
    val data: List<Data>,
    val pageNo: Int,
    val pageSize: Int,
    val totalPage: Int,
    val totalRow: Int
)
