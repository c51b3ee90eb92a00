/*
 * Holds one page of LoginSwitch entries with its paging counts.
 */
package com.tortador.sdklib.net.bgresponse

data class GetLoginSwitchRsp(
    val data: MutableList<LoginSwitch>,
    val pageNo : Int,
    val pageSize: Int,
    val totalPage : Int,
    val totalRow : Int
)
