/*
 * Holds one record's detail response; only preAmount is var, so it can be changed after
 * construction.
 */
package com.tortador.sdklib.net.response

data class RecordDetailRsp(
    val amount: String,
    val businessId: String,
    val businessType: String,
    val charged: String,
    var preAmount: String,
    val lang: String,
    val status: Int,
    val time: String
)
