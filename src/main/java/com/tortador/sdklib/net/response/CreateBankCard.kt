/*
 * Carries the details for adding a bank card, including a withdrawal password and a flag marking
 * it as the default card.
 */
package com.tortador.sdklib.net.response

data class CreateBankCard(

    var bankName: String,
    var accountNo: String,
    var withdrawPassword: String,
    var accountType: String,
    var defaultCard: Boolean,
    var accountUserName: String
)
