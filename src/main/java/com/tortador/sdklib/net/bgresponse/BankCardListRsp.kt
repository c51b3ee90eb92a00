/*
 * Wraps an account list with a mutable reqType that defaults to 0 when not given.
 */
package com.tortador.sdklib.net.bgresponse

data class BankCardListRsp(
    val accounts: List<GcashAndBankAccount>,
    var reqType: Int = 0
)
