/*
 * Holds one payment kind's code, icon, name, tip and sort order, plus its PayChannelData list;
 * payTypeList is a single String.
 */
package com.tortador.sdklib.net.bgresponse

data class PayKindRsp(
    val id: Int,
    val kindCode: String,
    val kindIcon: String,
    val kindName: String,
    val payChannelDataList: List<PayChannelData>,
    val payKindTip: String,
    val payTypeList: String,
    val productId: String,
    val sortNo: Int
)
