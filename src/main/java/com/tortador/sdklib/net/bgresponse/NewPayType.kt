/*
 * Groups the payment channels offered under one payment type and kind.
 */
package com.tortador.sdklib.net.bgresponse

data class NewPayType(
    val channels: List<PayChannelData>,
    val payType: Int,
    val payKind: Int,
    val payTypeName: String,
)
