package com.tortador.sdklib.net.response

/**
 * One page of deposit records.
 */
data class DepositRecordRsp(
    var data: List<DepositRecordBean> = emptyList(),
    var pageNo: Int = 0,
    var pageSize: Int = 0,
    var totalPage: Int = 0,
    var totalRow: Int = 0
)
