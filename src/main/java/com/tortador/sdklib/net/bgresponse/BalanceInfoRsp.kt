/*
 * Holds an account's balances, bonus, withdrawal limits and per-platform balances.
 */
package com.tortador.sdklib.net.bgresponse

/**
 * Every amount is a String, so callers must parse it before comparing or adding amounts.
 */
data class BalanceInfoRsp(
    val balance: String,
    val withdrawBal: String,
    val bonusAmount: String,//红利
    val currency: String,//金额币种
    val localBalance: String,
    val maxWithdrawAmount: String,//最大提现金额
    val minWithdrawAmount: String,//最小提现金额
    val platformBalances: List<PlatformBalance1>,
    val platformTotalBalance: String,//平台余额
    val tlbinCredit: String,
    val yebAmount: String,
    val yebInterest: String
)
