package com.tortador.sdklib.net.bgresponse

/**
 * 各类充值方式
 * @Description: 各类充值方式
 */
data class DepositNewWayRsp(
    val message: String, // SUCCESS
    val payTypes: List<NewPayType>,
    val status: Int // 0
)
