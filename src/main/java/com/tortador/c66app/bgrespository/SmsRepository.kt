/*
 * Forwards captcha checks and verification-code sends to SmsCodeBussiness, returning its Singles
 * unchanged and holding no state.
 */
package com.tortador.c66app.bgrespository

import com.tortador.sdklib.net.bgresponse.SendVerificationCodeRsp
import com.tortador.sdklib.net.businese.SmsCodeBussiness

import io.reactivex.rxjava3.core.Single

class SmsRepository {

    /**
     * Arguments keep the caller's order: captcha, customerName, then type.
     */
    fun verifyCaptcha(captcha: String, customerName: String, type: Int): Single<Boolean> {
        return SmsCodeBussiness.verifyOfficeOtpCaptcha(captcha, customerName, type)
    }

    fun sendVerificationCode(type: Int, loginName: String): Single<SendVerificationCodeRsp> {
        return SmsCodeBussiness.sendVerificationCodeByLogin(type, loginName)
    }
}
