/*
 * Carries the details for creating a bank deposit as one immutable value, with the amount as a
 * String and the depositor type as an Int.
 */
package com.tortador.sdklib.net.bgresponse

/**
 * As a data class, equality, hashCode and copy cover all eight constructor fields.
 */
data class DepositBankCreateModel (
    val userBankAccount: String,
    val amount: String,
    val depositorType: Int,
    val bankName: String,
    val bankAccountName: String,
    val bankAccountNumber: String,
    val depositType: String,
    val depositLocation: String
)
