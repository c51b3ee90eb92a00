/*
 * Immutable value holder for a deposit QR-code order with bank details, request id and flags.
 */
package com.tortador.sdklib.net.bgresponse

data class DepositQrcodeOrderRsp(
    val amount: String,
    val bankAccountName: String,
    val bankAccountNumber: String,
    val bankName: String,
    val depositReceiptPic: String,
    val depositRequestId: String,
    val flag: Int,
    val loginName: String,
    val orderValidTime: Int,
    val processFlag: Boolean
)
