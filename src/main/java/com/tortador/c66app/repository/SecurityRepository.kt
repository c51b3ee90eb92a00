/*
 * Gives screens one place for the account-security calls: changing and recovering passwords,
 * sending and checking OTP and SMS codes, and binding credentials. Each method forwards its
 * arguments to a static method on one of four business objects and returns that Single as is, with
 * no state or mapping of its own.
 */
package com.tortador.c66app.repository

import com.tortador.sdklib.net.bgresponse.ForgetPwdOtpRsp
import com.tortador.sdklib.net.bgresponse.ModifyPwdRsp
import com.tortador.sdklib.net.bgresponse.SendCodeByLoginRsp
import com.tortador.sdklib.net.bgresponse.VerifySmsCodeRsp
import com.tortador.sdklib.net.businese.CustomBussiness
import com.tortador.sdklib.net.businese.SecurityBussiness
import com.tortador.sdklib.net.businese.SmsCodeBussiness
import com.tortador.sdklib.net.businese.UserAuthBusiness

import io.reactivex.rxjava3.core.Single

class SecurityRepository {

    /**
     * Unlike validateOtpCode, this goes through UserAuthBusiness and can pass a customer name.
     */
    fun validateCaptcha(captcha: String, type: Int, customerName: String = ""): Single<Boolean> {
        return UserAuthBusiness.verifyOtpCaptcha(captcha, type, customerName)
    }

    fun sendForgetPwdOtp(mobileNo: String): Single<ForgetPwdOtpRsp> {
        return SecurityBussiness.sendForgetPwdCode(mobileNo)
    }
    fun modifyPassword(
        type: Int,
        oldpassword: String,
        newpassword: String,
        smsCode: String
    ): Single<ModifyPwdRsp> {
        return SecurityBussiness.modifyPassword(type, oldpassword, newpassword, smsCode)
    }

    fun sendModifyPwdOtp(type: Int): Single<Boolean> {
        return SecurityBussiness.sendVerificationCode(type)
    }
    fun validateOldPassword(oldpassword: String, type: Int): Single<Boolean> {
        return SecurityBussiness.validatePassword(oldpassword, type)
    }
    fun sendLoginCodeByName(use:Int): Single<SendCodeByLoginRsp> {
        return CustomBussiness.sendCodeByLoginName(use)
    }

    /**
     * Unlike sendLoginCodeByName, the phone is given explicitly and the call goes through
     * SmsCodeBussiness, yet both return SendCodeByLoginRsp.
     */
    fun sendSmsCodeByPhone(use:Int,phone:String): Single<SendCodeByLoginRsp> {
        return SmsCodeBussiness.sendLoginCode(use, phone)
    }

    /**
     * Every field has a default, so a caller names only the ones it binds, but all four are still
     * passed on.
     */
    fun bindAccountCredentials(
        pwd: String = "",
        withdrawPwd: String = "",
        phone: String = "",
        email: String = "",
    ): Single<Boolean> {
        return UserAuthBusiness.updateAccountSecurity(pwd, withdrawPwd, phone, email)
    }
    fun verifyForgetPwdOtp(otpCode: String, loginName: String): Single<Boolean> {
        return SmsCodeBussiness.verifyOtpCaptcha(otpCode, loginName)
    }
    fun validateOtpCode(captcha: String, type: Int): Single<Boolean> {
        return SecurityBussiness.verifyOtpCaptcha(captcha, type)
    }
    /**
     * Needs the messageId alongside the code and returns a response object rather than a Boolean.
     */
    fun verifySmsCode( messageId: String,smsCode: String,use:Int): Single<VerifySmsCodeRsp> {
        return CustomBussiness.verifySmsCode(messageId,smsCode, use)
    }

}
