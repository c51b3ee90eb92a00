/*
 * Holds a process-wide balance-refresh flag, enabled (1) or disabled (0), which CustomManager uses
 * to allow only one balance request at a time.
 */
package com.tortador.sdklib

object BizConstant {
    private val statusEnabled = 1

    private val statusDisabled = 0

    private var balanceStatus: Int = statusEnabled

    fun getStatusEnabled() = statusEnabled

    fun getStatusDisabled() = statusDisabled

    fun getBalanceStatus(): Int {
        return balanceStatus
    }
    fun setBalanceStatus(balanceStatus: Int) {
        this.balanceStatus = balanceStatus
    }
}
