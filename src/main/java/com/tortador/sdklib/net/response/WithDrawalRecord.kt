package com.tortador.sdklib.net.response

import java.io.Serializable

/**
 * One withdrawal request as listed in the records.
 */
data class WithDrawalRecord(
    var requestId: String = "",
    var title: String = "",
    var amount: Double = 0.0,
    var createDate: String = "",
    var flag: Int = 0,
    var flagDesc: String = "",
    var bankName: String = "",
    var accountNo: String = ""
) : Serializable
