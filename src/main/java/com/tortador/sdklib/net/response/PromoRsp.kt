/*
 * One page of PromoBean items, with the paging counts beside the list.
 */
package com.tortador.sdklib.net.response

data class PromoRsp(
    val `data`: List<PromoBean>,
    val pageNo: Int,
    val pageSize: Int,
    val totalPage: Int,
    val totalRow: Int
)
