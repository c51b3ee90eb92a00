package com.tortador.sdklib.net.bgresponse

/**
 * 离线充值创建订单回应
 * @Description: 离线充值创建订单回应
 */
data class DepositCreateRsp(
    val amount: String, //金额
    val bankAccountName: String,
    val bankAccountNumber: String,
    val bankName: String,
    val depositReceiptPic: String,
    val depositRequestId: String,
    val flag: Int,
    val loginName: String,
    val orderValidTime: Int, //    超时时间
    val processFlag: Boolean
)
