/*
 * Collects the withdrawal calls: balance, payout accounts and banks, creating withdrawals, history
 * and switches. Methods forward to WithDrawalBussiness, BankCardBussiness or CustomBussiness and
 * return their Single unchanged, and the class keeps no state.
 */
package com.tortador.c66app.repository

import com.tortador.sdklib.net.bgresponse.BalanceInfoRsp
import com.tortador.sdklib.net.bgresponse.BankCardListRsp
import com.tortador.sdklib.net.bgresponse.WithDrawalBankListRsp
import com.tortador.sdklib.net.bgresponse.WithDrawalGcashRsp
import com.tortador.sdklib.net.businese.BankCardBussiness
import com.tortador.sdklib.net.businese.CustomBussiness
import com.tortador.sdklib.net.businese.WithDrawalBussiness
import com.tortador.sdklib.net.response.WithDrawRecordRsp
import com.tortador.sdklib.net.response.WithDrawalSwitchRsp

import io.reactivex.rxjava3.core.Single

class WithdrawalRepository {


    /**
     * GCash path takes only account and amount, with no withdrawal password, and returns a
     * response object instead of submitWithdrawal's Boolean.
     */
    fun createWithdrawal(accountId: String, amount: String): Single<WithDrawalGcashRsp>{
        return WithDrawalBussiness.createGcashWithdrawal(accountId,amount)
    }

    fun submitWithdrawal(
        bankAccountId: String,
        amount: String,
        withdrawalPwd: String
    ): Single<Boolean> {
        return WithDrawalBussiness.createWithdrawalRequest(bankAccountId, amount,withdrawalPwd)
    }

    fun queryBankList(): Single<WithDrawalBankListRsp> {
        return WithDrawalBussiness.getWithdrawalBanks()
    }

    fun getBalance(): Single<BalanceInfoRsp> {
        // Always passes the fixed argument 9, which callers cannot choose.
        return CustomBussiness.getBalance(9)
    }

    fun getBankCardOrGcashList(accountType: Int): Single<BankCardListRsp> {
        return BankCardBussiness.queryBankCardsByType(accountType)
    }

    /**
     * Dates pass through as strings in the caller's format, and pageNo picks the page.
     */
    fun queryWithdrawRecords(beginDate: String, endDate: String, pageNo: Int): Single<WithDrawRecordRsp> {
        return WithDrawalBussiness.getWithdrawalRecords(beginDate, endDate, pageNo)
    }

    /**
     * The return type is nullable, so callers must handle a null as well as an error from the
     * Single.
     */
    fun queryWithdrawalSwitch(): Single<Array<WithDrawalSwitchRsp>>? {
        return WithDrawalBussiness.getWithdrawalSwitches()
    }


    fun checkWithdrawPassword(pwd:String,type:Int):Boolean{
        //todo 或需要调用接口判断取款密码是否正确
        return true
    }
}
