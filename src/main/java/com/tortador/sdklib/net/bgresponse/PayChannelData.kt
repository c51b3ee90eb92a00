/*
 * Holds eight read-only fields; maxAmount is a Long while minAmount is an Int.
 */
package com.tortador.sdklib.net.bgresponse

data class PayChannelData(
    val amountList: List<String>,
    val channelCode: String,
    val maxAmount: Long,
    val minAmount: Int,
    val payFee: Int,
    val payId: Int,
    val payid: String,
    val payType: Int
)
