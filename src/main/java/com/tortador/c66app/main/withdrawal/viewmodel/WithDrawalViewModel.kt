/*
 * Gives the withdrawal screens access to the repository's calls through LiveData. Every request
 * method follows the same path: it posts a loading state, subscribes to the repository's Rx stream
 * through applyOn, and then posts either the success value or the throwable converted by
 * toResponseData. Each subscription is added to the inherited disposables, so it is released
 * together with the model. The only shared mutable state is pageIndex. queryWithdrawRecords reads
 * pageIndex and advances it after each successful page, so callers must call resetPageIndex before
 * loading the list again from the first page.
 */
package com.tortador.c66app.main.withdrawal.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.repository.ResponseData
import com.tortador.c66app.repository.WithdrawalRepository
import com.tortador.sdklib.net.bgresponse.BalanceInfoRsp
import com.tortador.sdklib.net.bgresponse.BankCardListRsp
import com.tortador.sdklib.net.bgresponse.WithDrawalBankListRsp
import com.tortador.sdklib.net.bgresponse.WithDrawalGcashRsp
import com.tortador.sdklib.net.response.WithDrawRecordRsp
import com.tortador.sdklib.net.response.WithDrawalSwitchRsp
import org.hl.libary.utils.DateTimeUtil
import org.hl.libary.utils.ext.applyOn
import org.hl.libary.utils.ext.disposedBy

class WithDrawalViewModel(private val repository: WithdrawalRepository) : BaseViewModel() {

    val bankListResult = MutableLiveData<ResponseData<WithDrawalBankListRsp>>()

    //银行卡提现
    val withdrawResult = MutableLiveData<ResponseData<Boolean>>()

    val gcashResult = MutableLiveData<ResponseData<WithDrawalGcashRsp>>()

    val recordResult = MutableLiveData<ResponseData<WithDrawRecordRsp>>()

    val balanceResult = MutableLiveData<ResponseData<BalanceInfoRsp>>()

    val bankCardListResult = MutableLiveData<ResponseData<BankCardListRsp>>()

    val switchResult = MutableLiveData<ResponseData<Array<WithDrawalSwitchRsp>>>()

    /**
     * Holds the next page to request, starting at 1. It advances only on success, so a failed
     * request is retried with the same page.
     */
    var pageIndex = 1

    /**
     * GCASH 提现
     */
    fun submitGcashWithdraw(bankAccountId: String, amount: String) {
        // postValue can be called from any thread. If several values are posted before the main
        // thread runs, observers receive only the latest one, so the loading state may be skipped.
        gcashResult.postValue(ResponseData.newLoading())
        // Unlike submitWithdrawal, this path sends no withdrawal password.
        repository.createWithdrawal(bankAccountId, amount)
                .applyOn()
                .subscribe({
                    gcashResult.postValue(ResponseData.newSuccess(it))
                }, {
                    gcashResult.postValue(it.toResponseData())
                }).disposedBy(disposables)
    }

    /**
     * 银行卡提现
     */
    fun submitWithdrawal(bankAccountId: String, amount: String, withdrawalPwd: String) {
        withdrawResult.postValue(ResponseData.newLoading())
        repository.submitWithdrawal(bankAccountId, amount, withdrawalPwd)
                .applyOn()
                .subscribe({
                    withdrawResult.postValue(ResponseData.newSuccess(it))
                }, {
                    withdrawResult.postValue(it.toResponseData())
                }).disposedBy(disposables)
    }

    fun queryBalance() {
        balanceResult.postValue(ResponseData.newLoading())
        // If getBalance returns null, the safe calls subscribe nothing and balanceResult stays at
        // the loading state.
        repository.getBalance()?.applyOn()?.subscribe({
            balanceResult.postValue(ResponseData.newSuccess(it))
        }, {
            balanceResult.postValue(it.toResponseData())
        })?.disposedBy(disposables)
    }

    fun resetPageIndex() {
        pageIndex = 1
    }

    /**
     * 查询提现银行列表
     */
    fun queryBankList() {
        bankListResult.postValue(ResponseData.newLoading())
        repository.queryBankList()
                .applyOn()
                .subscribe({
                    bankListResult.postValue(ResponseData.newSuccess(it))
                }, {
                    bankListResult.postValue(it.toResponseData())
                }).disposedBy(disposables)
    }

    /**
     * 查询银行卡/gcash列表
     */
    fun queryBankCards(type: Int, isShowLoading: Boolean? = true) {
        // Callers must pass a non-null value, because null throws at the non-null assertion.
        // Passing false means observers receive only the result, with no loading state first.
        if (isShowLoading!!) {
            bankCardListResult.postValue(ResponseData.newLoading())
        }
        repository.getBankCardOrGcashList(type)
                .applyOn()
                .subscribe({
                    bankCardListResult.postValue(ResponseData.newSuccess(it))
                }, {
                    bankCardListResult.postValue(it.toResponseData())
                }).disposedBy(disposables)
    }

    /**
     * 提现记录查询
     */
    fun queryWithdrawRecords(selType: Int) {
        // The query window ends at 23:59:59 today. It starts at 00:00:00 on the date string that
        // getDaysBetwwen returns for selType.
        val endTime = DateTimeUtil.formatDateTime(DateTimeUtil.getCurrentDate(), "yyyy-MM-dd") + " 23:59:59"
        val startTime = DateTimeUtil.getDaysBetwwen(selType) + " 00:00:00"

        recordResult.postValue(ResponseData.newLoading())
        repository.queryWithdrawRecords(startTime, endTime, pageIndex).applyOn().subscribe({
            recordResult.postValue(ResponseData.newSuccess(it))
            // The page number advances only after the page has been posted, so the next call
            // requests the following page.
            pageIndex += 1
        }, {
            recordResult.postValue(it.toResponseData())
        }).disposedBy(disposables)
    }

    fun querySwitches() {
        switchResult.postValue(ResponseData.newLoading())
        // As with the balance query, a null stream from the repository leaves switchResult at the
        // loading state.
        repository.queryWithdrawalSwitch()?.applyOn()?.subscribe({
            switchResult.postValue(ResponseData.newSuccess(it))
        }, {
            switchResult.postValue(it.toResponseData())
        })?.disposedBy(disposables)
    }

    fun placeholder() {
    }
}
