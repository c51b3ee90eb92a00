/*
 * Holds QR-code deposit fields; callers must pass amount and bankAccountNumber, since every other
 * field has a default.
 */
package com.tortador.sdklib.net.response

data class CreateGcashQrcodeModel(
    val amount: String,
    val depositorType: Int = 0,
    val bankName: String = "GCASH",
    val bankAccountName: String = "New Farmers Plaza",
    val bankAccountNumber: String,
    val depositType: String = "cash Deposit",
    val depositLocation: String = "BANAWE"
)
