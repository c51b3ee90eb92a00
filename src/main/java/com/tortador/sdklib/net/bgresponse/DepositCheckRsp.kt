/*
 * Carries a deposit's amount, receiving bank account, receipt picture, request id, flags and order
 * valid time as read-only values.
 */
package com.tortador.sdklib.net.bgresponse

import java.io.Serializable

/**
 * Every property is a String, Int or Boolean, so Java serialization can write a whole instance.
 */
data class DepositCheckRsp(
    val amount: String, //总金额
    val bankAccountName: String,
    val bankAccountNumber: String,
    val bankName: String,
    val depositReceiptPic: String,
    val depositRequestId: String,
    val flag: Int,
    val orderValidTime: Int, //   超时时间
    val processFlag: Boolean
) : Serializable
