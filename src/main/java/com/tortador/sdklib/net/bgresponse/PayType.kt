/*
 * Groups a list of Channel entries under a numeric payment type and its name.
 */
package com.tortador.sdklib.net.bgresponse

data class PayType(
    val channels: List<Channel>,
    val payType: Int,
    val payTypeName: String
)
