/*
 * Exposes the deposit screens' server calls to the UI as LiveData streams, one per request kind.
 * Each public load, create, check, cancel or upload method posts a loading state and then starts
 * the matching DepositRepository call. It posts either the success payload or the error mapped by
 * toResponseData into that request's own LiveData, then registers the subscription with the
 * disposables field that this file uses but does not declare. Two page counters, one for deposit
 * records and one for game records, are shared between callers and advanced only after a
 * successful page load.
 */
package com.tortador.c66app.main.deposit.viewmodel

import androidx.lifecycle.MutableLiveData

import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.repository.DepositRepository
import com.tortador.c66app.repository.ResponseData
import com.tortador.sdklib.net.bgresponse.BankCardListRsp
import com.tortador.sdklib.net.bgresponse.DepositBankCreateModel
import com.tortador.sdklib.net.bgresponse.DepositBankListRsp
import com.tortador.sdklib.net.bgresponse.DepositCheckRsp
import com.tortador.sdklib.net.bgresponse.DepositCreateOnlineOrderRsp
import com.tortador.sdklib.net.bgresponse.DepositCreateRsp
import com.tortador.sdklib.net.bgresponse.DepositNewWayRsp
import com.tortador.sdklib.net.bgresponse.DepositPayWayRsp
import com.tortador.sdklib.net.bgresponse.DepositQrcodeOrderRsp
import com.tortador.sdklib.net.response.CreateGcashQrcodeModel
import com.tortador.sdklib.net.response.DepositRecordRsp
import com.tortador.sdklib.net.response.DepositTypeSwitch
import com.tortador.sdklib.net.response.FilterRsp
import com.tortador.sdklib.net.response.RecordDetailRsp
import com.tortador.sdklib.net.response.RecordGameRsp

import org.hl.libary.utils.ext.applyOn
import org.hl.libary.utils.ext.disposedBy

/**
 * The repository comes in through the constructor, so this class holds no network or caching logic
 * of its own and only turns repository results into ResponseData states.
 */
class DepositViewModel(private val repository: DepositRepository) : BaseViewModel(){

    /**
     * Each request kind writes to its own LiveData, so a screen observing one result never sees
     * states from another request; the value kept is the latest state posted.
     */
    private val bankListResult = MutableLiveData<ResponseData<Array<DepositBankListRsp>>>()
    private val payWayResult = MutableLiveData<ResponseData<DepositPayWayRsp>>()
    private val newPayWayResult = MutableLiveData<ResponseData<DepositNewWayRsp>>()
    private val recordResult = MutableLiveData<ResponseData<DepositRecordRsp>>()
    private val recordDetailResult = MutableLiveData<ResponseData<RecordDetailRsp>>()
    private val gameRecordResult = MutableLiveData<ResponseData<RecordGameRsp>>()
    private val filterResult = MutableLiveData<ResponseData<Array<FilterRsp>>>()
    private val typeSwitchResult = MutableLiveData<ResponseData<DepositTypeSwitch>>()
    private val createResult = MutableLiveData<ResponseData<DepositCreateRsp>>()
    private val onlineOrderResult = MutableLiveData<ResponseData<DepositCreateOnlineOrderRsp>>()
    private val qrcodeOrderResult = MutableLiveData<ResponseData<DepositQrcodeOrderRsp>>()
    private val checkResult = MutableLiveData<ResponseData<DepositCheckRsp>>()
    private val cancelResult = MutableLiveData<ResponseData<Boolean> >()
    private val receiptResult = MutableLiveData<ResponseData<Boolean>>()
    private val gcashUploadResult = MutableLiveData<ResponseData<Boolean>>()
    private val bankCardResult = MutableLiveData<ResponseData<BankCardListRsp>>()

    /**
     * Each getter returns the same instance the load methods post to, so observers get every later
     * state, and a new observer immediately receives the last value set.
     */
    fun getBankCardResult(): MutableLiveData<ResponseData<BankCardListRsp>> = bankCardResult
    fun getBankListResult(): MutableLiveData<ResponseData<Array<DepositBankListRsp>>> = bankListResult
    fun getPayWayResult(): MutableLiveData<ResponseData<DepositPayWayRsp>> = payWayResult
    fun getNewPayWayResult(): MutableLiveData<ResponseData<DepositNewWayRsp>> = newPayWayResult
    fun getRecordResult(): MutableLiveData<ResponseData<DepositRecordRsp>> = recordResult
    fun getRecordDetailResult(): MutableLiveData<ResponseData<RecordDetailRsp>> = recordDetailResult
    fun getGameRecordResult(): MutableLiveData<ResponseData<RecordGameRsp>> = gameRecordResult
    fun getFilterResult(): MutableLiveData<ResponseData<Array<FilterRsp>>> = filterResult
    fun getTypeSwitchResult(): MutableLiveData<ResponseData<DepositTypeSwitch>> = typeSwitchResult
    fun getCreateResult(): MutableLiveData<ResponseData<DepositCreateRsp>> = createResult
    fun getOnlineOrderResult(): MutableLiveData<ResponseData<DepositCreateOnlineOrderRsp>> = onlineOrderResult
    fun getQrcodeOrderResult(): MutableLiveData<ResponseData<DepositQrcodeOrderRsp>> = qrcodeOrderResult
    fun getCheckResult(): MutableLiveData<ResponseData<DepositCheckRsp>> = checkResult
    fun getCancelResult(): MutableLiveData<ResponseData<Boolean>> = cancelResult
    fun getReceiptResult(): MutableLiveData<ResponseData<Boolean>> = receiptResult
    fun getGcashUploadResult(): MutableLiveData<ResponseData<Boolean>> = gcashUploadResult

    /**
     * The next deposit-record page to request, starting at 1; loadDepositRecords reads it and
     * advances it on success, so callers reset it before a new search and leave it alone when
     * loading more.
     */
    private var recordPage: Int = 1
    fun getRecordPage(): Int = recordPage
    fun resetRecordPage() {recordPage = 1}
    fun setRecordPage(page: Int) {recordPage = page}

    /**
     * The next game-record page, used by loadGameRecords in the same way as recordPage.
     */
    private var gamePage: Int = 1
    fun getGamePage(): Int = gamePage
    fun resetGamePage() {gamePage = 1}
    fun setGamePage(page: Int) {gamePage = page}


    /**
     * The type value is passed straight to getBankCardOrGcashList, which picks the list fetched.
     */
    fun loadBankCards(type: Int) {
        // postValue is used so the loading state can be set from any thread; if the result arrives
        // before the main thread handles this post, LiveData may deliver only the newer value.
        bankCardResult.postValue(ResponseData.newLoading())
        repository.getBankCardOrGcashList(type)
            .applyOn()
            .subscribe(
                {
                    bankCardResult.postValue(ResponseData.newSuccess(it))
                },
                {
                    // Errors are not thrown to the caller; toResponseData turns the Throwable into
                    // an error ResponseData that observers handle like any other state.
                    bankCardResult.postValue(toResponseData(it))
                }
            ).disposedBy(disposables)
    }

    fun loadBankList() {
        bankListResult.postValue(ResponseData.newLoading())
        // depositBankList is read with safe calls, so when it is null no request starts, nothing
        // is disposed, and the loading state posted just above stays the current value.
        repository.depositBankList?.applyOn()?.subscribe(
            {
                bankListResult.postValue(ResponseData.newSuccess(it))
            },
            {
                bankListResult.postValue(toResponseData(it))
            }
        )?.disposedBy(disposables)
    }

    /**
     * Loads the pay-way configuration through getPayWay; loadNewPayWay below follows the same
     * sequence against getPayNewWay with its own result stream.
     */
    fun loadPayWay() {
        payWayResult.postValue(ResponseData.newLoading())
        repository.getPayWay().applyOn().subscribe(
            {
                payWayResult.postValue(ResponseData.newSuccess(it))
            },
            {
                payWayResult.postValue(toResponseData(it))
            }
        ).disposedBy(disposables)
    }

    fun loadNewPayWay() {
        newPayWayResult.postValue(ResponseData.newLoading())
        repository.getPayNewWay().applyOn().subscribe(
            {
                newPayWayResult.postValue(ResponseData.newSuccess(it))
            },
            {
                newPayWayResult.postValue(toResponseData(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * Fetches the deposit type switch settings and publishes them through typeSwitchResult.
     */
    fun loadDepositTypeSwitch() {
        typeSwitchResult.postValue(ResponseData.newLoading())
        repository.getDepositSwitch().applyOn().subscribe(
            {
                typeSwitchResult.postValue(ResponseData.newSuccess(it))
            },
            {
                typeSwitchResult.postValue(toResponseData(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * startTime and endTime are expected as dates without a time part, because a fixed time of day
     * is appended to each.
     */
    fun loadDepositRecords(type: String, startTime: String, endTime: String) {
        // The end gets the last second of its day and the start the first, so the range covers
        // both whole days; for example start D1 and end D2 become "D1 00:00:00" and "D2 23:59:59".
        val fixEndTime = "$endTime 23:59:59"
        val fixStartTime = "$startTime 00:00:00"
        recordResult.postValue(ResponseData.newLoading())
        // recordPage is read when the request is built, so two calls made before either returns
        // ask for the same page and then both advance the counter, skipping one page number.
        repository.getDepositRecords(fixStartTime, fixEndTime, recordPage, type).applyOn().subscribe(
            {
                recordResult.postValue(ResponseData.newSuccess(it))
                // The page moves forward only after success; for example the first call sends page
                // 1 and leaves recordPage at 2, while a failed call leaves it unchanged so a retry
                // asks for the same page again.
                setRecordPage(getRecordPage().plus(1))
            },
            {
                recordResult.postValue(toResponseData(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * Uses the same whole-day time bounds as loadDepositRecords; the platformCodes list is passed
     * through to the repository as given.
     */
    fun loadGameRecords(type: Int, startTime: String, endTime: String, platformCodes: ArrayList<String>) {
        val fixEndTime = "$endTime 23:59:59"
        val fixStartTime = "$startTime 00:00:00"
        gameRecordResult.postValue(ResponseData.newLoading())
        // gamePage is sent as the page number, with the same ordering rules as recordPage above.
        repository.getDepositGameRecords(fixStartTime, fixEndTime, gamePage, platformCodes).applyOn().subscribe(
            {
                gameRecordResult.postValue(ResponseData.newSuccess(it))
                // Advances gamePage after each successful game-record page, so repeated calls page
                // forward from 1.
                setGamePage(getGamePage().plus(1))
            },
            {
                gameRecordResult.postValue(toResponseData(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * Loads the filter options as an array and publishes them through filterResult.
     */
    fun loadFilters() {
        filterResult.postValue(ResponseData.newLoading())
        repository.getDepositFilter().applyOn().subscribe(
            {
                filterResult.postValue(ResponseData.newSuccess(it))
            },
            {
                filterResult.postValue(toResponseData(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * Sends the prepared bank deposit model unchanged; any checks on its fields happen before this
     * call or on the server side.
     */
    fun createDeposit(depositBankCreateModel: DepositBankCreateModel) {
        createResult.postValue(ResponseData.newLoading())
        repository.createBankDeposit(depositBankCreateModel).applyOn().subscribe(
            {
                createResult.postValue(ResponseData.newSuccess(it))
            },
            {
                createResult.postValue(toResponseData(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * amount stays a String as received and is forwarded with payType and payId to create the
     * online order.
     */
    fun createOnlineOrder(amount: String, payType: Int, payId: String) {
        onlineOrderResult.postValue(ResponseData.newLoading())
        repository.createOnlineDepositOrder(amount, payType, payId).applyOn().subscribe(
            {
                onlineOrderResult.postValue(ResponseData.newSuccess(it))
            },
            {
                onlineOrderResult.postValue(toResponseData(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * Forwards the QR code model to createQrcodeDepositOrder and publishes the created order
     * through qrcodeOrderResult.
     */
    fun createQrcodeOrder(createGcashQrcodeModel: CreateGcashQrcodeModel) {
        qrcodeOrderResult.postValue(ResponseData.newLoading())
        repository.createQrcodeDepositOrder(createGcashQrcodeModel).applyOn().subscribe(
            {
                qrcodeOrderResult.postValue(ResponseData.newSuccess(it))
            },
            {
                qrcodeOrderResult.postValue(toResponseData(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * Looks up one deposit request by its id; calling it again starts another request and posts a
     * fresh loading state before the new result.
     */
    fun checkDeposit(requestId: String) {
        checkResult.postValue(ResponseData.newLoading())
        repository.checkDepositRequest(requestId).applyOn().subscribe(
            {
                checkResult.postValue(ResponseData.newSuccess(it))
            },
            {
                checkResult.postValue(toResponseData(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * The cancel outcome arrives as a Boolean inside ResponseData, separate from the error state
     * that a failed request produces.
     */
    fun cancelDeposit(requestId: String) {
        cancelResult.postValue(ResponseData.newLoading())
        repository.cancelDeposit(requestId).applyOn().subscribe(
            {
                cancelResult.postValue(ResponseData.newSuccess(it))
            },
            {
                cancelResult.postValue(toResponseData(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * Sends the receipt picture value together with the deposit request id, and reports through
     * receiptResult.
     */
    fun uploadReceipt(depositReceiptPic: String, depositRequestId: String) {
        receiptResult.postValue(ResponseData.newLoading())
        repository.uploadDepositReceipt(depositReceiptPic, depositRequestId).applyOn().subscribe(
            {
                receiptResult.postValue(ResponseData.newSuccess(it))
            },
            {
                receiptResult.postValue(toResponseData(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * Uses the three-argument uploadDepositReceipt with depositRequestId first, and reports
     * through gcashUploadResult so its states never mix with uploadReceipt's.
     */
    fun uploadGcashReceipt(depositRequestId: String, referenceNo: String, receptId: String) {
        gcashUploadResult.postValue(ResponseData.newLoading())
        repository.uploadDepositReceipt(depositRequestId, referenceNo, receptId).applyOn().subscribe(
            {
                gcashUploadResult.postValue(ResponseData.newSuccess(it))
            },
            {
                gcashUploadResult.postValue(toResponseData(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * Detail results are keyed by orderId together with billType, and each call replaces the
     * previous state in recordDetailResult.
     */
    fun loadRecordDetail(orderId: String, billType: Int) {
        recordDetailResult.postValue(ResponseData.newLoading())
        repository.getDepositRecordDetail(orderId, billType).applyOn().subscribe(
            {
                recordDetailResult.postValue(ResponseData.newSuccess(it))
            },
            {
                recordDetailResult.postValue(toResponseData(it))
            }
        ).disposedBy(disposables)
    }

}
