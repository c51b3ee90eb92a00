/*
 * Immutable value holder for a deposit pay-way reply, bundling a message, integer status and pay
 * types.
 */
package com.tortador.sdklib.net.bgresponse

data class DepositPayWay2Rsp(
    val message: String,
    val payTypes: List<PayType>,
    val status: Int
)
