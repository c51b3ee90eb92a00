/*
 * Holds one page of RecordGameBean items with the page number, page size and total page and row
 * counts.
 */
package com.tortador.sdklib.net.response

data class RecordGameRsp(
    val data: List<RecordGameBean>,
    val pageNo: Int,
    val pageSize: Int,
    val totalPage: Int,
    val totalRow: Int
)
