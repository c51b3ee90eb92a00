/*
 * Carries one account record as an immutable value whose equality, hashing and copying span all
 * eighteen properties.
 */
package com.tortador.sdklib.net.bgresponse

/**
 * All properties are non-null, and default and isDefault are separate Boolean fields.
 */
data class GcashAndBankAccount(
    val accountId: String,
    val accountName: String,
    val accountNo: String,
    val accountType: String,
    val backgroundColor: String,
    val bankAlias: String,
    val bankBranchName: String,
    val bankIcon: String,
    val bankName: String,
    val catalog: String,
    val city: String,
    val default: Boolean,
    val flag: String,
    val isDefault: Boolean,
    val isOpen: String,
    val loginName: String,
    val protocol: String,
    val province: String
)
