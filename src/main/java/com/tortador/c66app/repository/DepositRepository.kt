/*
 * Gives deposit, bill, bet-record and pay-way screens one entry point whose methods each forward
 * their arguments to a DepositBussiness or BankCardBussiness call and hand back that RxJava Single
 * unchanged. No state is kept, and nothing is subscribed, scheduled or caught here, so callers
 * decide threading and error handling. Each method call goes through the business layer again, and
 * the methods need no call order among themselves.
 */
package com.tortador.c66app.repository

import com.tortador.sdklib.net.bgresponse.BankCardListRsp
import com.tortador.sdklib.net.bgresponse.DepositBankCreateModel
import com.tortador.sdklib.net.bgresponse.DepositBankListRsp
import com.tortador.sdklib.net.bgresponse.DepositCheckRsp
import com.tortador.sdklib.net.bgresponse.DepositCreateOnlineOrderRsp
import com.tortador.sdklib.net.bgresponse.DepositCreateRsp
import com.tortador.sdklib.net.bgresponse.DepositNewWayRsp
import com.tortador.sdklib.net.bgresponse.DepositPayWayRsp
import com.tortador.sdklib.net.bgresponse.DepositQrcodeOrderRsp
import com.tortador.sdklib.net.businese.BankCardBussiness
import com.tortador.sdklib.net.businese.DepositBussiness
import com.tortador.sdklib.net.response.CreateGcashQrcodeModel
import com.tortador.sdklib.net.response.DepositRecordRsp
import com.tortador.sdklib.net.response.DepositTypeSwitch
import com.tortador.sdklib.net.response.FilterRsp
import com.tortador.sdklib.net.response.RecordDetailRsp
import com.tortador.sdklib.net.response.RecordGameRsp

import io.reactivex.rxjava3.core.Single

class DepositRepository {

    /**
     * Custom getter with no backing field: every read calls queryDepositBankInfos afresh, and the
     * nullable type means callers must handle a null Single.
     */
    val depositBankList: Single<Array<DepositBankListRsp>>?
        get() = DepositBussiness.queryDepositBankInfos()

    /**
     * Arguments reach queryCustBill in the same order, and status is passed through as a string
     * with no checking here.
     */
    fun getDepositRecords(
        startDate: String,
        endDate: String,
        pageNo: Int,
        status: String
    ): Single<DepositRecordRsp> {
        return DepositBussiness.queryCustBill(startDate, endDate, pageNo, status)
    }

    fun getDepositRecordDetail(orderId: String, billType: Int): Single<RecordDetailRsp> {
        return DepositBussiness.getBillDetail(orderId, billType)
    }

    fun getDepositGameRecords(
        startDate: String,
        endDate: String,
        pageNo: Int,
        platformCodes: ArrayList<String>
    ): Single<RecordGameRsp> {
        return DepositBussiness.queryBetList(startDate, endDate, pageNo, platformCodes)
    }

    fun getDepositFilter(): Single<Array<FilterRsp>> {
        return DepositBussiness.getPlatforms()
    }


    fun checkDepositRequest(oderId: String): Single<DepositCheckRsp> {
        return DepositBussiness.getDepositCheck(oderId)
    }

    fun cancelDeposit(requestId: String): Single<Boolean> {
        return DepositBussiness.cancelDeposit(requestId)
    }

    fun getDepositSwitch(): Single<DepositTypeSwitch> {
        return DepositBussiness.getDepositTypeSwitch()
    }

    /**
     * Goes to BankCardBussiness rather than DepositBussiness, passing accountType straight to
     * queryBankCardsByType.
     */
    fun getBankCardOrGcashList(accountType: Int): Single<BankCardListRsp> {
        return BankCardBussiness.queryBankCardsByType(accountType)
    }

    fun uploadDepositReceipt(
        depositRequestId: String,
        referenceNo: String,
        receptId: String
    ): Single<Boolean> {
        return DepositBussiness.uploadDepositReceipt(
            depositRequestId,
            referenceNo,
            receptId
        )
    }

    /**
     * This overload takes its arguments in a different order. depositRequestId goes first,
     * depositReceiptPic fills the referenceNo position of the three-argument upload, and an empty
     * string fills the receptId position.
     */
    fun uploadDepositReceipt(depositReceiptPic: String, depositRequestId: String): Single<Boolean> {
        return DepositBussiness.uploadDepositReceipt(depositRequestId, depositReceiptPic, "")
    }

    fun createBankDeposit(depositBankCreateModel: DepositBankCreateModel): Single<DepositCreateRsp> {
        return DepositBussiness.createDeposit(depositBankCreateModel)
    }

    fun createOnlineDepositOrder(
        amount: String,
        payType: Int,
        payId: String
    ): Single<DepositCreateOnlineOrderRsp> {
        return DepositBussiness.createOnlineOrder(amount, payType, payId)
    }

    fun createQrcodeDepositOrder(createGcashQrcodeModel: CreateGcashQrcodeModel): Single<DepositQrcodeOrderRsp> {
        return DepositBussiness.createGcashQrcodeOrder(createGcashQrcodeModel)
    }

    /**
     * getPayWay maps to getPayWaysV6, while getPayNewWay below maps to getPayWays, so changing one
     * leaves the other on its own business call.
     */
    fun getPayWay(): Single<DepositPayWayRsp> {
        return DepositBussiness.getPayWaysV6()
    }

    fun getPayNewWay(): Single<DepositNewWayRsp> {
        return DepositBussiness.getPayWays()
    }
}
