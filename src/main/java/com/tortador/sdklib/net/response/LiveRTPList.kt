/*
 * Holds one page of LiveRTP entries with paging counts; defaults are an empty list and zeros.
 */
package com.tortador.sdklib.net.response

data class LiveRTPList(

    var data:List<LiveRTP> = emptyList(),
    var pageNo:Int=0,
    var pageSize:Int=0,
    var totalPage:Int=0,
    var totalRow:Int=0
)
