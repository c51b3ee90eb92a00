/*
 * Immutable value holder wrapping one list of pay kind entries, compared by value.
 */
package com.tortador.sdklib.net.bgresponse

data class DepositPayWayRsp(
    val payKindRspList: List<PayKindRsp>,
)
