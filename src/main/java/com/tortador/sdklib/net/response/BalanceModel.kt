/*
 * Holds balance, deposit, withdraw and point figures as mutable strings.
 */
package com.tortador.sdklib.net.response

/**
 * All defaults are empty, giving a no-argument constructor.
 */
data class BalanceModel(
    var balance: String = "",
    var casinoBalance: String = "",
    var localBalance: String = "",
    var slotBalance: String = "",
    var totalDeposit: String = "",
    var totalWithdraw: String = "",
    var point: String = ""
)
