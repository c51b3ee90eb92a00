/*
 * Holds one payment channel's limits, fee, priority and payment type.
 */
package com.tortador.sdklib.net.bgresponse

/**
 * Callers must cast bank, card and bank-array entries, typed only as Any.
 */
data class NewChannel(
    val amountList: List<String>,
    val bankArray: List<Any>,
    val bankList: List<Any>,
    val cardList: List<Any>,
    val channelCode: String,
    val channelName: String,
    val maxAmount: Int,
    val minAmount: Int,
    val payFee: Int,
    val payType: Int,
    val payTypeCode: String,
    val payid: Int,
    val priority: Int,
)
