/*
 * Holds one page of NewsDataModel items with the page number, page size and total counts.
 */
package com.tortador.sdklib.net.bgresponse

data class NewsDataResp(
    val data: List<NewsDataModel>,
    val pageNo: Int,
    val pageSize: Int,
    val totalPage: Int,
    val totalRow: Int
)
