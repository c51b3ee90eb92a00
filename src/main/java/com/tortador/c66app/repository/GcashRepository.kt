/*
 * Wraps SMS code, password check and GCash or PayMaya account calls, each forwarding to a business
 * object and returning its Single without subscribing.
 */
package com.tortador.c66app.repository

import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.BankCardListRsp
import com.tortador.sdklib.net.businese.GcashCardBussiness
import com.tortador.sdklib.net.businese.SecurityBussiness
import com.tortador.sdklib.net.businese.SmsCodeBussiness
import com.tortador.sdklib.net.response.CreateBankCard

import io.reactivex.rxjava3.core.Single

class GcashRepository {

    /**
     * The arguments are reordered, with use going first and mobileNo second, to match
     * sendVerificationCodeByPhone.
     */
    fun sendVerificationCode(mobileNo: String, use: Int): Single<Boolean> =
        SmsCodeBussiness.sendVerificationCodeByPhone(
            use, mobileNo
        )

    /**
     * The login name is read from CustomManager.loginName at call time, so the result depends on
     * whoever is logged in then.
     */
    fun verifySmsCode(smsCode: String, use: Int): Single<Boolean> =
        SmsCodeBussiness.verifyOfficeOtpCaptcha(
            smsCode,
            CustomManager.loginName,
            use
        )

    fun verifyOldPassword(password: String, use: Int): Single<Boolean> =
        SecurityBussiness.validatePassword(password, use)

    fun createGcashCard(bankcard: CreateBankCard): Single<Boolean> =
        GcashCardBussiness.createGcashCard(bankcard)

    fun createPayMayaCard(bankcard: CreateBankCard): Single<Boolean> =
        GcashCardBussiness.createPayMayaCard(bankcard)

    fun getGcashList(): Single<BankCardListRsp> =
        GcashCardBussiness.getGcashCardList()

    fun getPayMayaList(): Single<BankCardListRsp> =
        GcashCardBussiness.getPayMayaCardList()

    /**
     * Routes through deleteBankCard and yields an Int, where the create calls give a Boolean.
     */
    fun deleteGcashCard(bankAccountId: String): Single<Int> =
        GcashCardBussiness.deleteBankCard(bankAccountId)
}
