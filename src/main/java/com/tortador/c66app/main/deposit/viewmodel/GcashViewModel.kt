/*
 * Exposes the card and verification calls of a GcashRepository as LiveData states for observers.
 * Each public method follows the same pattern. It posts a loading ResponseData to its own LiveData
 * and subscribes to the matching repository stream through applyOn. It then posts either a success
 * wrapping the emitted value or the Throwable converted by toResponseData, and hands the
 * subscription to disposables via disposedBy. Apart from that container, the methods share no
 * state and each writes only its own field, so they can be called in any order.
 */
package com.tortador.c66app.main.deposit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.repository.GcashRepository
import com.tortador.c66app.repository.ResponseData
import com.tortador.c66app.utils.LogHelper
import com.tortador.sdklib.net.bgresponse.BankCardListRsp
import com.tortador.sdklib.net.response.CreateBankCard
import org.hl.libary.utils.ext.applyOn
import org.hl.libary.utils.ext.disposedBy

class GcashViewModel(private val repository: GcashRepository): BaseViewModel() {
    /**
     * Both card lists carry the same response type; loadGcashList fills gcashList and loadPayMaya
     * fills payMayaList.
     */
    val gcashList = MutableLiveData<ResponseData<BankCardListRsp>>()
    val payMayaList = MutableLiveData<ResponseData<BankCardListRsp>>()

    val deleteResult = MutableLiveData<ResponseData<Int>>()
    val createGcashResult = MutableLiveData<ResponseData<Boolean>>()
    val createPayMayaResult = MutableLiveData<ResponseData<Boolean>>()
    /**
     * Filled by sendSmsCode; no other method in this class writes it.
     */
    val loginByPhoneResult = MutableLiveData<ResponseData<Boolean>>()

    val verifySmsResult = MutableLiveData<ResponseData<Boolean>>()
    val verifyEpwdResult = MutableLiveData<ResponseData<Boolean>>()

    fun createGcash( bankcard: CreateBankCard ) {
        // postValue lets these methods be called off the main thread. Because postValue coalesces,
        // an observer may see only the latest of loading and success if both are posted before the
        // main thread runs.
        createGcashResult.postValue(ResponseData.newLoading())
        repository.createGcashCard(bankcard).applyOn().subscribe(
                { b: Boolean -> createGcashResult.postValue(ResponseData.newSuccess(b)) },
                { t: Throwable -> createGcashResult.postValue(t.toResponseData()) },
        ).disposedBy(disposables)
    }

    fun deleteGcash( bankAccountId: String ) {
        deleteResult.postValue(ResponseData.newLoading())
        repository.deleteGcashCard(bankAccountId).applyOn().subscribe(
            { integer: Int -> deleteResult.postValue(ResponseData.newSuccess(integer)) },
            { t: Throwable -> deleteResult.postValue(t.toResponseData()) },
        ).disposedBy(disposables)
    }

    fun loadGcashList() {
        gcashList.postValue(ResponseData.newLoading())
        repository.getGcashList().applyOn().subscribe(
                { rsp: BankCardListRsp -> gcashList.postValue(ResponseData.newSuccess(rsp)) },
                { t: Throwable -> gcashList.postValue(t.toResponseData()) },
        ).disposedBy(disposables)
    }

    fun loadPayMaya() {
        payMayaList.postValue(ResponseData.newLoading())
        repository.getPayMayaList().applyOn().subscribe(
                { rsp: BankCardListRsp -> payMayaList.postValue(ResponseData.newSuccess(rsp)) },
                { t: Throwable -> payMayaList.postValue(t.toResponseData()) },
        ).disposedBy(disposables)
    }

    fun sendSmsCode(mobileNo:String){
        loginByPhoneResult.postValue(ResponseData.newLoading())
        // The value 6 is passed unchanged to the repository, and verifySmsCode passes the same
        // value.
        repository.sendVerificationCode(mobileNo, 6).applyOn().subscribe(
                { b: Boolean ->
                    LogHelper.logDebug("Response $b")
                    loginByPhoneResult.postValue(ResponseData.newSuccess(b)) },
                { t: Throwable -> loginByPhoneResult.postValue(t.toResponseData()) },
        ).disposedBy(disposables)
    }

    fun createPayMaya( bankcard: CreateBankCard ) {
        createPayMayaResult.postValue(ResponseData.newLoading())
        repository.createPayMayaCard(bankcard).applyOn().subscribe(
                { b: Boolean -> createPayMayaResult.postValue(ResponseData.newSuccess(b)) },
                { t: Throwable -> createPayMayaResult.postValue(t.toResponseData()) },
        ).disposedBy(disposables)
    }

    fun verifyEpwd(oldPwd:String){
        verifyEpwdResult.postValue(ResponseData.newLoading())
        // Passes 3 as the second argument, where the two SMS calls pass 6.
        repository.verifyOldPassword(oldPwd, 3).applyOn().subscribe(
                { b: Boolean ->
                    LogHelper.logDebug("Response $b")
                    verifyEpwdResult.postValue(ResponseData.newSuccess(b)) },
                { t: Throwable -> verifyEpwdResult.postValue(t.toResponseData()) },
        ).disposedBy(disposables)
    }

    fun verifySmsCode(captcha:String){
        verifySmsResult.postValue(ResponseData.newLoading())
        repository.verifySmsCode(captcha, 6).applyOn().subscribe(
                { b: Boolean ->
                    LogHelper.logDebug("Response $b")
                    verifySmsResult.postValue(ResponseData.newSuccess(b)) },
                { t: Throwable -> verifySmsResult.postValue(t.toResponseData()) },
        ).disposedBy(disposables)
    }

}
