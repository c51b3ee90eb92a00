/*
 * Drives bank-card screens by running repository requests and publishing each request's state
 * through LiveData. Every action first posts a loading value, then subscribes to the repository
 * call and posts either a success wrapping the result or a value built from the error. Create,
 * delete, card-list and selectable-bank-list requests each have their own LiveData, so observers
 * of one never see another's results. Each subscription is added to the inherited disposables
 * container, which ties it to the view model's lifetime.
 */
package com.tortador.c66app.main.deposit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.repository.BgoBankRepository
import com.tortador.c66app.repository.ResponseData
import com.tortador.sdklib.net.bgresponse.BankCardListRsp
import com.tortador.sdklib.net.response.CreateBankCard
import com.tortador.sdklib.net.response.SelBankListRsp
import org.hl.libary.utils.ext.applyOn
import org.hl.libary.utils.ext.disposedBy

class BankViewModel(
    private val repository: BgoBankRepository
) : BaseViewModel() {
    /**
     * The getters return these mutable objects themselves, so callers can post to them too; the
     * load methods also post through those getters.
     */
    private val bankCards = MutableLiveData<ResponseData<BankCardListRsp>>()
    private val selBankList = MutableLiveData<ResponseData<SelBankListRsp>>()

    fun getBankCards() = bankCards
    fun getSelBankList() = selBankList

    private val deleteResult = MutableLiveData<ResponseData<Boolean>>()
    private val createResult = MutableLiveData<ResponseData<Boolean>>()

    fun getDeleteResult() = deleteResult
    fun getCreateResult() = createResult

    fun createBankCard(bankcard: CreateBankCard) {
        // postValue lets this run off the main thread, but if several values are posted before the
        // main thread handles them, observers may see only the latest, so a quick reply can hide
        // the loading state.
        createResult.postValue(ResponseData.newLoading())
        repository.createBankCard(bankcard).applyOn().subscribe(
            {
                createResult.postValue(ResponseData.newSuccess(it))
            }, { throwable ->
                createResult.postValue(throwable.toResponseData())
            }).disposedBy(disposables)
    }

    /**
     * Follows the same flow as createBankCard, sending its outcome to deleteResult.
     */
    fun deleteBankCard(bankAccountId: String) {
        deleteResult.postValue(ResponseData.newLoading())
        repository.deleteBankCard(bankAccountId).applyOn().subscribe(
            {
                deleteResult.postValue(ResponseData.newSuccess(it))
            }, { throwable ->
                deleteResult.postValue(throwable.toResponseData())
            }).disposedBy(disposables)
    }

    fun loadBankCards() {
        bankCards.postValue(ResponseData.newLoading())
        repository.getMyBankList().applyOn().subscribe(
            {
                getBankCards().postValue(ResponseData.newSuccess(it))
            },
            { throwable ->
                getBankCards().postValue(throwable.toResponseData())
            }
        ).disposedBy(disposables)
    }

    fun loadSelBankList() {
        selBankList.postValue(ResponseData.newLoading())
        repository.getSelBankList().applyOn().subscribe(
            {
                getSelBankList().postValue(ResponseData.newSuccess(it))
            },
            { throwable ->
                getSelBankList().postValue(throwable.toResponseData())
            }
        ).disposedBy(disposables)
    }
}
