package com.tortador.sdklib.net.response

/**
 * One page of withdrawal records.
 */
data class WithDrawRecordRsp(
    var data: List<WithDrawalRecord>? = emptyList(),
    var pageNo: Int = 0,
    var pageSize: Int = 0,
    var totalPage: Int = 0,
    var totalRow: Int = 0
)
