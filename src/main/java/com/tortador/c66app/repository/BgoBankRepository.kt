/*
 * Gives callers the bank-card calls of BankCardBussiness as RxJava Singles. Each method forwards
 * its arguments unchanged and keeps no state of its own.
 */
package com.tortador.c66app.repository

import com.tortador.sdklib.net.bgresponse.BankCardListRsp
import com.tortador.sdklib.net.businese.BankCardBussiness
import com.tortador.sdklib.net.response.CreateBankCard
import com.tortador.sdklib.net.response.SelBankListRsp

import io.reactivex.rxjava3.core.Single

class BgoBankRepository {

    fun createBankCard(bankcard:CreateBankCard):Single<Boolean>{
        return BankCardBussiness.createBankCard(bankcard)
    }

    fun deleteBankCard(bankAccountId:String):Single<Boolean>{
        return BankCardBussiness.deleteBankCard(bankAccountId)
    }

    fun getMyBankList():Single<BankCardListRsp>{
        // This is backed by queryBankCards. getSelBankList below makes the separate
        // queryWithdrawBanks call, so the two lists come from different requests.
        return BankCardBussiness.queryBankCards()
    }
    fun getSelBankList():Single<SelBankListRsp>{
        return BankCardBussiness.queryWithdrawBanks()
    }
   }
