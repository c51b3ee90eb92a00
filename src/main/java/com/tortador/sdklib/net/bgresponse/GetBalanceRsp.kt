/*
 * Holds a balance snapshot with its amounts as whole Int values beside one currency string, plus a
 * read-only list of PlatformBalance entries.
 */
package com.tortador.sdklib.net.bgresponse

data class GetBalanceRsp(
    val balance: Int,
    val currency: String,
    val localBalance: Int,
    val maxWithdrawAmount: Int,
    val minWithdrawAmount: Int,
    val platformBalances: List<PlatformBalance>,
    val platformTotalBalance: Int,
    val tlbinCredit: Int,
    val withdrawBal: Int,
    val yebAmount: Int,
    val yebInterest: Int
)
