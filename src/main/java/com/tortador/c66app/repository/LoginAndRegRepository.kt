/*
 * Forwards login-by-phone and SMS code checks to CustomBussiness and SmsCodeBussiness.
 */
package com.tortador.c66app.repository

import com.tortador.sdklib.net.bgresponse.LoginByPhoneRsp
import com.tortador.sdklib.net.businese.CustomBussiness
import com.tortador.sdklib.net.businese.SmsCodeBussiness

import io.reactivex.rxjava3.core.Single

class LoginAndRegRepository {
    /**
     * The arguments are reordered to optcha, loginName, type, and unlike in GcashRepository the
     * login name comes from the caller.
     */
    fun verifySmsCode(loginName: String, optcha: String, type: Int): Single<Boolean> =
        SmsCodeBussiness.verifyOfficeOtpCaptcha(
            optcha,
            loginName,
            type
        )

    fun loginByPhone(loginName: String, loginPwd: String): Single<LoginByPhoneRsp> =
        CustomBussiness.loginByLoginName(loginName, loginPwd)
}
