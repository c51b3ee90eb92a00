/*
 * Runs the account-security calls (OTP checks, password changes, SMS codes and credential binding)
 * and reports each one to the UI through its own LiveData. Each call method follows one pattern:
 * it posts a loading state, runs the matching repository stream through applyOn, posts either a
 * success wrapping the result or the error turned into a ResponseData, and ties the subscription
 * to the inherited disposables. Some methods share one LiveData, so observers see only the latest
 * call on it. There is no required call order; calls on different LiveData are independent.
 */
package com.tortador.c66app.main.deposit.viewmodel

import androidx.lifecycle.MutableLiveData

import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.repository.ResponseData
import com.tortador.c66app.repository.SecurityRepository
import com.tortador.c66app.utils.LogHelper
import com.tortador.sdklib.net.bgresponse.ForgetPwdOtpRsp
import com.tortador.sdklib.net.bgresponse.ModifyPwdRsp
import com.tortador.sdklib.net.bgresponse.SendCodeByLoginRsp
import com.tortador.sdklib.net.bgresponse.VerifySmsCodeRsp

import org.hl.libary.utils.ext.applyOn
import org.hl.libary.utils.ext.disposedBy

class SecurityViewModel(private val repository: SecurityRepository) : BaseViewModel() {

    private val forgetPwdOtpResult = MutableLiveData<ResponseData<ForgetPwdOtpRsp>>()

    /**
     * Shared by checkOtp, validateOtpCode and validateForgetPwdOtp, so an observer can't tell from
     * the value alone which of the three produced it.
     */
    private val checkOtpResult = MutableLiveData<ResponseData<Boolean>>()

    private val oldPwdValidResult = MutableLiveData<ResponseData<Boolean>>()

    private val modifyPwdResult = MutableLiveData<ResponseData<ModifyPwdRsp>>()

    private val modifyPwdSmsResult = MutableLiveData<ResponseData<Boolean>>()

    /**
     * Shared by sendLoginSmsCode and sendPhoneSmsCode; whichever finishes last sets the value
     * observers see.
     */
    private val sendCodeResult = MutableLiveData<ResponseData<SendCodeByLoginRsp>>()

    private val verifySmsResult = MutableLiveData<ResponseData<VerifySmsCodeRsp>>()

    private val updateAuthResult = MutableLiveData<ResponseData<Boolean>>()

    /**
     * postValue hands values to the main thread, and if loading and the result are both posted
     * before it runs, only the result is delivered. So observers may never see the loading state
     * for a fast response.
     */
    fun checkOtp(captcha: String, type: Int, customerName: String = "") {
        checkOtpResult.postValue(ResponseData.newLoading())
        repository.validateCaptcha(captcha, type, customerName)
            .applyOn()
            .subscribe({
                checkOtpResult.postValue(ResponseData.newSuccess(it))
            }, {
                // The failure branch still posts to the same LiveData, so an observer waiting for
                // the call to end gets either a success or an error value after the loading one.
                checkOtpResult.postValue(it.toResponseData())
            })
            .disposedBy(disposables)
    }

    /**
     * Unlike the other send methods, this takes the mobile number directly rather than a use code.
     */
    fun sendForgetPwdOtp(mobileNo: String) {
        forgetPwdOtpResult.postValue(ResponseData.newLoading())
        repository.sendForgetPwdOtp(mobileNo)
            .applyOn()
            .subscribe({
                forgetPwdOtpResult.postValue(ResponseData.newSuccess(it))
            }, {
                forgetPwdOtpResult.postValue(it.toResponseData())
            })
            .disposedBy(disposables)
    }

    /**
     * The getters return the MutableLiveData itself rather than a read-only LiveData view.
     */
    fun getForgetPwdOtpResult() = forgetPwdOtpResult

    fun getModifyPwdResult() = modifyPwdResult

    fun getOldPwdValidResult() = oldPwdValidResult

    fun getSendCodeResult() = sendCodeResult

    fun getModifyPwdSmsResult() = modifyPwdSmsResult

    fun getUpdateAuthResult() = updateAuthResult

    fun getVerifySmsResult() = verifySmsResult

    fun getCheckOtpResult() = checkOtpResult

    /**
     * The repository takes type first, so the arguments are reordered here; changing either
     * signature means keeping this mapping in step. For example, modifyPwd("a", "b", "123", 1)
     * calls modifyPassword(1, "a", "b", "123").
     */
    fun modifyPwd(oldpassword: String, newpassword: String, smsCode: String, type: Int) {
        modifyPwdResult.postValue(ResponseData.newLoading())
        repository.modifyPassword(type, oldpassword, newpassword, smsCode)
            .applyOn()
            .subscribe({
                modifyPwdResult.postValue(ResponseData.newSuccess(it))
            }, {
                modifyPwdResult.postValue(it.toResponseData())
            })
            .disposedBy(disposables)
    }

    fun sendModifyPwdSms(use: Int) {
        modifyPwdSmsResult.postValue(ResponseData.newLoading())
        repository.sendModifyPwdOtp(use)
            .applyOn()
            .subscribe({
                // Logs the whole response before posting it. The same happens in sendLoginSmsCode,
                // sendPhoneSmsCode and updateUserAuth.
                LogHelper.logDebug("Response $it")
                modifyPwdSmsResult.postValue(ResponseData.newSuccess(it))
            }, {
                modifyPwdSmsResult.postValue(it.toResponseData())
            })
            .disposedBy(disposables)
    }

    fun validateOldPwd(oldpassword: String, type: Int) {
        oldPwdValidResult.postValue(ResponseData.newLoading())
        repository.validateOldPassword(oldpassword, type)
            .applyOn()
            .subscribe({
                oldPwdValidResult.postValue(ResponseData.newSuccess(it))
            }, {
                oldPwdValidResult.postValue(it.toResponseData())
            })
            .disposedBy(disposables)
    }

    fun sendLoginSmsCode(use: Int) {
        sendCodeResult.postValue(ResponseData.newLoading())
        repository.sendLoginCodeByName(use)
            .applyOn()
            .subscribe({
                LogHelper.logDebug("Response $it")
                sendCodeResult.postValue(ResponseData.newSuccess(it))
            }, {
                sendCodeResult.postValue(it.toResponseData())
            })
            .disposedBy(disposables)
    }

    /**
     * Uses the same result LiveData as sendLoginSmsCode, so a screen observing it receives codes
     * sent by phone number or by login name alike.
     */
    fun sendPhoneSmsCode(use: Int, phone: String) {
        sendCodeResult.postValue(ResponseData.newLoading())
        repository.sendSmsCodeByPhone(use, phone)
            .applyOn()
            .subscribe({
                LogHelper.logDebug("Response $it")
                sendCodeResult.postValue(ResponseData.newSuccess(it))
            }, {
                sendCodeResult.postValue(it.toResponseData())
            })
            .disposedBy(disposables)
    }

    /**
     * Every parameter has a default, so callers pass only the credentials they are binding; all
     * four are always forwarded to bindAccountCredentials.
     */
    fun updateUserAuth(pwd: String = "", withdrawPwd: String = "", phone: String = "", email: String = "") {
        updateAuthResult.postValue(ResponseData.newLoading())
        repository.bindAccountCredentials(pwd, withdrawPwd, phone, email)
            .applyOn()
            .subscribe({
                LogHelper.logDebug("Response $it")
                updateAuthResult.postValue(ResponseData.newSuccess(it))
            }, {
                updateAuthResult.postValue(it.toResponseData())
            })
            .disposedBy(disposables)
    }

    fun validateOtpCode(captcha: String, type: Int) {
        checkOtpResult.postValue(ResponseData.newLoading())
        repository.validateOtpCode(captcha, type)
            .applyOn()
            .subscribe({
                checkOtpResult.postValue(ResponseData.newSuccess(it))
            }, {
                checkOtpResult.postValue(it.toResponseData())
            })
            .disposedBy(disposables)
    }

    /**
     * Posts the VerifySmsCodeRsp itself on success, unlike the OTP checks, which post a Boolean.
     */
    fun verifySmsCode(messageId: String, smsCode: String, use: Int) {
        verifySmsResult.postValue(ResponseData.newLoading())
        repository.verifySmsCode(messageId, smsCode, use)
            .applyOn()
            .subscribe({
                verifySmsResult.postValue(ResponseData.newSuccess(it))
            }, {
                verifySmsResult.postValue(it.toResponseData())
            })
            .disposedBy(disposables)
    }

    /**
     * Feeds checkOtpResult, like checkOtp, so a forgot-password screen can observe the same result
     * as other OTP checks.
     */
    fun validateForgetPwdOtp(otpCode: String, loginName: String) {
        checkOtpResult.postValue(ResponseData.newLoading())
        repository.verifyForgetPwdOtp(otpCode, loginName)
            .applyOn()
            .subscribe({
                checkOtpResult.postValue(ResponseData.newSuccess(it))
            }, {
                checkOtpResult.postValue(it.toResponseData())
            })
            .disposedBy(disposables)
    }
}
