/*
 * Has the same paging shape as HomeRunLightRsp, but its entries are DataV2 items.
 */
package com.tortador.sdklib.net.bgresponse

data class HomeRunLightV2Rsp(
    val data: List<DataV2>,
    val pageNo: Int,
    val pageSize: Int,
    val totalPage: Int,
    val totalRow: Int
)
