/*
 * Holds one page of HomeAdvData items together with its paging counts.
 */
package com.tortador.sdklib.net.bgresponse

data class AdvPopuDataRsponse(
    val `data`: List<HomeAdvData>,//数据
    val pageNo: Int,//页码
    val pageSize: Int,//大小
    val totalPage: Int,
    val totalRow: Int
)
