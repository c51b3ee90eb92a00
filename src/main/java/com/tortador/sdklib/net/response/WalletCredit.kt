/*
 * Immutable value holding four integer wallet credit amounts.
 */
package com.tortador.sdklib.net.response

data class WalletCredit(
    val moneyChangeAmount: Int,
    val nonWithDrawable: Int,
    val promotion: Int,
    val withdrawable: Int
)
