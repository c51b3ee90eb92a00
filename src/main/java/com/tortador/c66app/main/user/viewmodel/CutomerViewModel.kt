/*
 * Backs the account screens: login, registration, captcha, SMS codes, profile and password
 * changes, and the bzj calls. Each public method posts a loading ResponseData to one
 * MutableLiveData, makes one request, and subscribes after applyOn so that a success wraps the
 * response and a failure is converted by toResponseData. Most requests go through
 * CustomerRepository; logout uses UserAuthBusiness and sendOtpCode uses SecurityBussiness
 * directly. Several LiveData fields are fed by more than one method, so an observer cannot tell
 * which call produced a value. Logins also broadcast the response over LiveEventBus and can send
 * login or register events through AppflyerEventManager.
 */
package com.tortador.c66app.main.user.viewmodel

import com.jeremyliao.liveeventbus.LiveEventBus
import androidx.lifecycle.MutableLiveData
import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.repository.CustomerRepository
import com.tortador.c66app.repository.ResponseData
import com.tortador.c66app.utils.AppflyerEventManager
import com.tortador.c66app.utils.LogHelper
import com.tortador.sdklib.enum_.LoginType
import com.tortador.sdklib.enum_.RegisterType
import com.tortador.sdklib.net.bgresponse.BzjStatusRsponse
import com.tortador.sdklib.net.bgresponse.CaptchaCheckItRsp
import com.tortador.sdklib.net.bgresponse.CaptchaDataResp
import com.tortador.sdklib.net.bgresponse.CaptchaGetItRsp
import com.tortador.sdklib.net.bgresponse.CheckLoginNameRsp
import com.tortador.sdklib.net.bgresponse.CompleteRegisterParam
import com.tortador.sdklib.net.bgresponse.EmptyRsp
import com.tortador.sdklib.net.bgresponse.GetLoginSwitchRsp
import com.tortador.sdklib.net.bgresponse.LoginByPhoneRsp
import com.tortador.sdklib.net.bgresponse.ModifyPwdRsp
import com.tortador.sdklib.net.bgresponse.SendCodeByLoginRsp
import com.tortador.sdklib.net.bgresponse.UpdateEmailBindRsp
import com.tortador.sdklib.net.bgresponse.UpdatePhoneBindRsp
import com.tortador.sdklib.net.bgresponse.UpdateUserInfoModel
import com.tortador.sdklib.net.bgresponse.ValidateCaptchaResp
import com.tortador.sdklib.net.bgresponse.VerifySmsCodeRsp
import com.tortador.sdklib.net.businese.SecurityBussiness
import com.tortador.sdklib.net.businese.UserAuthBusiness
import com.tortador.sdklib.net.response.GetUserInfoByLoginNameRsp
import com.tortador.sdklib.net.response.ModifyUserInfoModel
import com.tortador.sdklib.net.response.SendCodeByPhoneRsp
import io.reactivex.rxjava3.functions.Consumer
import org.hl.libary.manager.ActivityManager
import org.hl.libary.utils.SPUtils
import org.hl.libary.utils.ext.Negative
import org.hl.libary.utils.ext.applyOn
import org.hl.libary.utils.ext.disposedBy
import org.hl.libary.utils.ext.isNotNullOrEmpty

/**
 * Takes the repository through its constructor and keeps no state besides the LiveData fields and
 * the disposables that every subscription is handed to.
 */
class CutomerViewModel constructor(private val repository: CustomerRepository) :
    BaseViewModel() {
    /**
     * Shared by login and loginByPhone; password, SMS and credential logins all arrive here as
     * LoginByPhoneRsp.
     */
    val loginResult = MutableLiveData<ResponseData<LoginByPhoneRsp>>()
    /**
     * Filled by checkLoginCaptcha with the Boolean from verifyLoginCode.
     */
    val captchaLoginResult = MutableLiveData<ResponseData<Boolean>>()
    val sendPhoneCodeResult = MutableLiveData<ResponseData<SendCodeByPhoneRsp>>()
    val sendLoginCodeResult = MutableLiveData<ResponseData<SendCodeByLoginRsp>>()


    /**
     * Filled by sendCodeForLogin with the Boolean that checkCaptchaTicket returns.
     */
    val sendCodeForLoginResult = MutableLiveData<ResponseData<Boolean>>()

    val userInfoResult = MutableLiveData<ResponseData<GetUserInfoByLoginNameRsp>>()
    val checkLoginNameResult = MutableLiveData<ResponseData<CheckLoginNameRsp>>()
    val loginSwitchResult = MutableLiveData<ResponseData<GetLoginSwitchRsp>>()
    val checkPhoneResult = MutableLiveData<ResponseData<Boolean>>()

    /**
     * Starts at BY_PHONE; setLoginType either sets it directly or flips it between BY_PHONE and
     * BY_ACCOUNT.
     */
    val loginType = MutableLiveData(LoginType.BY_PHONE)
    /**
     * Starts at BY_PHONE and is changed only by setRegisterType, in the same way as loginType.
     */
    val registerType = MutableLiveData(RegisterType.BY_PHONE)
    /**
     * Carries the external-token login result after checkBind has filled in localType and
     * localUnionId.
     */
    val bindResult = MutableLiveData<ResponseData<LoginByPhoneRsp>>()
    /**
     * Written by both registerSendSms and sendCodeForRegister.
     */
    val sendRegisterCodeResult = MutableLiveData<ResponseData<Boolean>>()
    val registerResult = MutableLiveData<ResponseData<LoginByPhoneRsp>>()
    val completeRegisterResult = MutableLiveData<ResponseData<LoginByPhoneRsp>>()
    /**
     * Holds the avatar name that was requested, not data returned by the server; see updateAvatar.
     */
    val avatarResult = MutableLiveData<ResponseData<String>>()
    val verifySmsCodeResult = MutableLiveData<ResponseData<VerifySmsCodeRsp>>()
    val verifyRegisterResult = MutableLiveData<ResponseData<Boolean>>()
    val updateEmailResult = MutableLiveData<ResponseData<UpdateEmailBindRsp>>()
    val updatePhoneResult = MutableLiveData<ResponseData<UpdatePhoneBindRsp>>()

    /**
     * Written by updateUserProfile and updateUserProfileExtra alike.
     */
    val improveUserInfoResult = MutableLiveData<ResponseData<Boolean>>()
    val updateAuthResult = MutableLiveData<ResponseData<Boolean>>()

    /**
     * Filled by modifyForgetPwd with the response from resetPwd.
     */
    val modifyPwdResult = MutableLiveData<ResponseData<ModifyPwdRsp>>()
    val oldPwdValidResult = MutableLiveData<ResponseData<Boolean>>()

    val logoutResult = MutableLiveData<ResponseData<EmptyRsp>>()
    val sendOtpResult = MutableLiveData<ResponseData<Boolean>>()
    val bzjStatusResult = MutableLiveData<ResponseData<BzjStatusRsponse>>()

    val activeBzjResult = MutableLiveData<ResponseData<Boolean>>()
    val rewardBzjResult = MutableLiveData<ResponseData<Boolean>>()
    val pendingCountResult = MutableLiveData<ResponseData<Int>>()

    val captchaDataResult = MutableLiveData<ResponseData<CaptchaDataResp>>()
    val validateCaptchaResult = MutableLiveData<ResponseData<ValidateCaptchaResp>>()


    /**
     * captchaGetResult is filled by loadCaptcha, which refreshCaptcha also calls;
     * captchaCheckResult is filled by checkCaptcha.
     */
    val captchaGetResult = MutableLiveData<ResponseData<CaptchaGetItRsp>>()
    val captchaCheckResult = MutableLiveData<ResponseData<CaptchaCheckItRsp>>()


    fun verifySmsCode(messageId: String, captcha: String, use: Int) {
        // Loading is posted before the request starts. postValue only dispatches on the main
        // thread, so a very fast response can replace it before any observer sees it.
        verifySmsCodeResult.postValue(ResponseData.newLoading())
        repository.verifySmsCode(messageId, captcha, use).applyOn()
            .subscribe({
                LogHelper.logDebug("Response $it")
                verifySmsCodeResult.postValue(ResponseData.newSuccess(it))
            }, {
                // toResponseData turns the throwable into the error form of ResponseData; here the
                // type argument is inferred from verifySmsCodeResult.
                verifySmsCodeResult.postValue(toResponseData(it))
            })
            .disposedBy(disposables)
    }

    fun loadUserInfo() {
        userInfoResult.postValue(ResponseData.newLoading())
        repository.getUserInfoByLoginName().applyOn().subscribe(
            Consumer {
                LogHelper.logDebug("Response $it")
                userInfoResult.postValue(ResponseData.newSuccess(it))
            },
            Consumer {
                // Inside an explicit Consumer, the type argument to toResponseData is given by
                // hand to match the field.
                userInfoResult.postValue(toResponseData<GetUserInfoByLoginNameRsp>(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * Unused credentials default to empty strings, but captchaId and ticket have no default, so
     * every caller must pass them. isLogin decides which event goes out after success.
     */
    fun login(
        loginName: String = "",
        pwd: String = "",
        mobileNo: String = "",
        smsCode: String = "",
        captcha: String = "",
        isLogin: Boolean? = true,
        captchaId: String,
        ticket: String
    ) {
        loginResult.postValue(ResponseData.newLoading())
        // Reads "channel" from SPUtils with an empty default. Any exception while reading also
        // yields an empty string, so the login request is still sent.
        val channel =try {
            SPUtils.getString("channel","",
                ActivityManager.getInstance().application)
        }catch (e:Exception){
            ""
        }
        repository.loginByCredentials(loginName, pwd, mobileNo, smsCode, captcha, channel, captchaId, ticket).applyOn()
            .subscribe({
                LogHelper.logDebug("Response $it")
                loginResult.postValue(ResponseData.newSuccess(it))
                // Every successful login is also posted to LiveEventBus under the key loginModel,
                // for subscribers outside this ViewModel.
                LiveEventBus.get("loginModel", LoginByPhoneRsp::class.java).post(it)
                // isLogin true sends a login event and false sends a register event. Either event
                // is skipped when the response is null or its customerId is empty.
                if (isLogin!!) {
                    if (it!=null&& it.customerId.isNotNullOrEmpty()) {
                        AppflyerEventManager.getOrCreateInstance().sendLoginEvent(it.customerId)
                    }
                } else if (it != null && it.customerId.isNotNullOrEmpty()) {
                    AppflyerEventManager.getOrCreateInstance().sendRegistEvent(it.customerId)
                }
            }, {
                loginResult.postValue(toResponseData(it))
            })
            .disposedBy(disposables)
    }

    fun loginByPhone(messageId: String, smsCode: String) {
        loginResult.postValue(ResponseData.newLoading())
        repository.loginByPhone(messageId, smsCode).applyOn().subscribe({
            LogHelper.logDebug("Response $it")
            loginResult.postValue(ResponseData.newSuccess(it))
            // Posts to loginModel like login does, but sends no AppflyerEventManager event.
            LiveEventBus.get("loginModel", LoginByPhoneRsp::class.java).post(it)
        }, {
            loginResult.postValue(toResponseData(it))
        }).disposedBy(disposables)
    }


    fun sendPhoneCode(mobileNo: String,use:Int) {
        sendPhoneCodeResult.postValue(ResponseData.newLoading())
        repository.sendCodeByPhone(mobileNo,use).applyOn().subscribe({
            LogHelper.logDebug("Response $it")
            sendPhoneCodeResult.postValue(ResponseData.newSuccess(it))
        }, {
            sendPhoneCodeResult.postValue(toResponseData(it))
        }).disposedBy(disposables)
    }

    /**
     * Arguments reach verifyLoginCode as loginName first and captcha second, the reverse of this
     * method's own order.
     */
    fun checkLoginCaptcha(captcha: String, loginName: String,use: Int) {
        captchaLoginResult.postValue(ResponseData.newLoading())
        repository.verifyLoginCode(loginName, captcha,use).applyOn().subscribe({
            LogHelper.logDebug("Response $it")
            captchaLoginResult.postValue(ResponseData.newSuccess(it))
        }, {
            captchaLoginResult.postValue(toResponseData(it))
        }).disposedBy(disposables)
    }

    fun logout() {
        logoutResult.postValue(ResponseData.newLoading())
        // Calls UserAuthBusiness directly rather than the repository; this method only reports the
        // result and changes no other field.
        UserAuthBusiness.logout().applyOn().subscribe({
            logoutResult.postValue(ResponseData.newSuccess(it))
        }, {
            logoutResult.postValue(toResponseData(it))
        }).disposedBy(disposables)
    }

    /**
     * Sends the new password, the SMS code, use and customerName to resetPwd as given.
     */
    fun modifyForgetPwd(pwd: String, smsCode: String, use: Int, customerName: String) {
        modifyPwdResult.postValue(ResponseData.newLoading())
        repository.resetPwd(pwd, smsCode, use, customerName).applyOn()
            .subscribe({
            modifyPwdResult.postValue(ResponseData.newSuccess(it))
        }, {
            modifyPwdResult.postValue(toResponseData(it))
        }).disposedBy(disposables)
    }

    /**
     * Posts the Boolean returned by activateBzj; the request takes no arguments.
     */
    fun activeBzj() {
        activeBzjResult.postValue(ResponseData.newLoading())
        repository.activateBzj().applyOn().subscribe(
            Consumer {
                LogHelper.logDebug("Response $it")
                activeBzjResult.postValue(ResponseData.newSuccess(it))
            },
            Consumer {
                activeBzjResult.postValue(toResponseData<Boolean>(it))
            }
        ).disposedBy(disposables)
    }

    fun updateAvatar(headName: String) {
        // Builds a model with only avatar set, so every other ModifyUserInfoModel field goes out
        // at its default.
        val modify = ModifyUserInfoModel()
        modify.avatar = headName
        avatarResult.postValue(ResponseData.newLoading())
        repository.modifyUserInfo(modify).applyOn().subscribe(
            Consumer {
                LogHelper.logDebug("Response $it")
                // Success reports modify.avatar, the name that was sent, and ignores the response
                // body, so observers get headName back.
                avatarResult.postValue(ResponseData.newSuccess(modify.avatar))
            },
            Consumer {
                avatarResult.postValue(toResponseData<String>(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * All four values, including validateId, are forwarded unchanged to updateEmailBind.
     */
    fun updateEmailBind(email: String, smsCode: String, messageId: String,validateId:String) {
        updateEmailResult.postValue(ResponseData.newLoading())
        repository.updateEmailBind(email, smsCode, messageId,validateId).applyOn().subscribe({
            LogHelper.logDebug("Response $it")
            updateEmailResult.postValue(ResponseData.newSuccess(it))
        }, {
            updateEmailResult.postValue(toResponseData(it))
        }).disposedBy(disposables)
    }

    fun updateUserProfile(modifyUserInfo: UpdateUserInfoModel) {
        improveUserInfoResult.postValue(ResponseData.newLoading())
        repository.improveUserProfile(modifyUserInfo).applyOn().subscribe(
            Consumer {
                LogHelper.logDebug("Response $it")
                improveUserInfoResult.postValue(ResponseData.newSuccess(it))
            },
            Consumer {
                improveUserInfoResult.postValue(toResponseData<Boolean>(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * externalToken, captchaId and ticket default to empty strings; type and unionId are required.
     */
    fun checkBind(type: Int, unionId: String, externalToken: String="",captchaId: String = "", ticket: String = "") {
        bindResult.postValue(ResponseData.newLoading())
        repository.loginByExternalToken(type, unionId,externalToken,captchaId, ticket).applyOn().subscribe(
            Consumer {
                LogHelper.logDebug("Response $it")
                // Tags the response before posting it: type 0 gives localType 1, and any other
                // type (for example 1) gives 2. localUnionId keeps the unionId that was passed in.
                it.localType= if (type==0) 1 else 2
                it.localUnionId=unionId
                bindResult.postValue(ResponseData.newSuccess(it))
            },
            Consumer {
                bindResult.postValue(toResponseData<LoginByPhoneRsp>(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * Uses the same stream as updateUserProfile, but calls updateInfo-style updateUserInfo instead
     * of improveUserProfile.
     */
    fun updateUserProfileExtra(modifyUserInfo: UpdateUserInfoModel) {
        improveUserInfoResult.postValue(ResponseData.newLoading())
        repository.updateUserInfo(modifyUserInfo).applyOn().subscribe(
            Consumer {
                LogHelper.logDebug("Response $it")
                improveUserInfoResult.postValue(ResponseData.newSuccess(it))
            },
            Consumer {
                improveUserInfoResult.postValue(toResponseData<Boolean>(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * Posts the Int count from queryPendingDepositNum and, unlike most methods here, logs nothing.
     */
    fun queryPendingDeposit() {
        pendingCountResult.postValue(ResponseData.newLoading())
        repository.queryPendingDepositNum().applyOn().subscribe(
            Consumer {
                pendingCountResult.postValue(ResponseData.newSuccess(it))
            },
            Consumer {
                pendingCountResult.postValue(toResponseData<Int>(it))
            }
        ).disposedBy(disposables)

    }

    fun checkLoginName(loginName: String) {
        checkLoginNameResult.postValue(ResponseData.newLoading())
        repository.checkLoginName(loginName).applyOn().subscribe({
            LogHelper.logDebug("Response $it")
            checkLoginNameResult.postValue(ResponseData.newSuccess(it))
        }, {
            checkLoginNameResult.postValue(toResponseData(it))
        }).disposedBy(disposables)
    }

    fun updatePhoneBind(smsCode: String, messageId: String, validateId: String) {
        updatePhoneResult.postValue(ResponseData.newLoading())
        repository.updatePhoneBind(smsCode, messageId, validateId).applyOn().subscribe({
            LogHelper.logDebug("Response $it")
            updatePhoneResult.postValue(ResponseData.newSuccess(it))
        }, {
            updatePhoneResult.postValue(toResponseData(it))
        }).disposedBy(disposables)
    }

    fun checkLoginSwitch() {
        loginSwitchResult.postValue(ResponseData.newLoading())
        repository.getLoginSwitch().applyOn().subscribe({
            LogHelper.logDebug("Response $it")
            loginSwitchResult.postValue(ResponseData.newSuccess(it))
        }, {
            loginSwitchResult.postValue(toResponseData(it))
        }).disposedBy(disposables)
    }

    /**
     * Every argument defaults to an empty string; a non-empty googleToken or faceBookToken marks
     * the response after success.
     */
    fun register(
        pwd: String = "",
        mobileNo: String = "",
        loginName: String = "",
        smsCode: String = "",
        googleToken: String = "",
        faceBookToken: String = "",
        captchaId: String = "",
        ticket: String = ""
    ) {
        registerResult.postValue(ResponseData.newLoading())
        repository.registerWithTokens(pwd, mobileNo, loginName, smsCode, googleToken, faceBookToken,captchaId, ticket).applyOn().subscribe({
            LogHelper.logDebug("Response $it")
            registerResult.postValue(ResponseData.newSuccess(it))
            // The tags are set on the response after its success has been posted, on the same
            // object. If both tokens are non-empty, the Facebook branch runs last and wins
            // (localType 1, Facebook token). Google alone gives localType 2.
            if (googleToken.isNotNullOrEmpty()) {
                it.localType=2
                it.localUnionId=googleToken
            }
            if (faceBookToken.isNotNullOrEmpty()) {
                it.localType=1
                it.localUnionId=faceBookToken
            }
        }, {
            registerResult.postValue(toResponseData(it))
        }).disposedBy(disposables)
    }

    /**
     * The single mobileNo argument is passed to checkPhoneOrEmail, which returns a Boolean.
     */
    fun checkPhoneOrEmail(mobileNo: String) {
        checkPhoneResult.postValue(ResponseData.newLoading())
        repository.checkPhoneOrEmail(mobileNo).applyOn().subscribe(
            Consumer {
                LogHelper.logDebug("Response $it")
                checkPhoneResult.postValue(ResponseData.newSuccess(it))
            },
            Consumer {
                checkPhoneResult.postValue(toResponseData<Boolean>(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * Only reloads; the captcha exists here only as the value held in captchaGetResult.
     */
    fun refreshCaptcha() {
        loadCaptcha()
    }

    /**
     * Calls repository.register with the full CompleteRegisterParam. This is separate from
     * register above, which calls registerWithTokens.
     */
    fun completeRegister(userInfo: CompleteRegisterParam) {
        completeRegisterResult.postValue(ResponseData.newLoading())
        repository.register(userInfo).applyOn().subscribe(
            Consumer {
                LogHelper.logDebug("Response $it")
                completeRegisterResult.postValue(ResponseData.newSuccess(it))
            },
            Consumer {
                completeRegisterResult.postValue(toResponseData<LoginByPhoneRsp>(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * Fetches a new captcha with no arguments and neither logs nor changes any other field.
     */
    fun loadCaptcha() {
        captchaGetResult.postValue(ResponseData.newLoading())
        repository.getCaptcha().applyOn().subscribe(
            Consumer {
                captchaGetResult.postValue(ResponseData.newSuccess(it))
            },
            Consumer {
                captchaGetResult.postValue(toResponseData<CaptchaGetItRsp>(it))
            }
        ).disposedBy(disposables)
    }


    /**
     * Posts the Boolean from rewardBzj; the request takes no arguments.
     */
    fun rewardBzj() {
        rewardBzjResult.postValue(ResponseData.newLoading())
        repository.rewardBzj().applyOn().subscribe(
            Consumer {
                LogHelper.logDebug("Response $it")
                rewardBzjResult.postValue(ResponseData.newSuccess(it))
            },
            Consumer {
                rewardBzjResult.postValue(toResponseData<Boolean>(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * Takes no login name; only use is passed to sendCodeByLoginName.
     */
    fun sendLoginCode(use: Int) {
        sendLoginCodeResult.postValue(ResponseData.newLoading())
        repository.sendCodeByLoginName(use).applyOn().subscribe({
            LogHelper.logDebug("Response $it")
            sendLoginCodeResult.postValue(ResponseData.newSuccess(it))
        }, {
            sendLoginCodeResult.postValue(toResponseData(it))
        }).disposedBy(disposables)
    }

    /**
     * Posts the BzjStatusRsponse from getBzjStatus.
     */
    fun queryBzjStatus() {
        bzjStatusResult.postValue(ResponseData.newLoading())
        repository.getBzjStatus().applyOn().subscribe(
            Consumer {
                LogHelper.logDebug("Response $it")
                bzjStatusResult.postValue(ResponseData.newSuccess(it))
            },
            Consumer {
                bzjStatusResult.postValue(toResponseData<BzjStatusRsponse>(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * Sends both mobileNo and loginName to registerSmsCode.
     */
    fun registerSendSms(mobileNo: String, loginName: String) {
        sendRegisterCodeResult.postValue(ResponseData.newLoading())
        repository.registerSmsCode(mobileNo, loginName).applyOn().subscribe({
            LogHelper.logDebug("Response $it")
            sendRegisterCodeResult.postValue(ResponseData.newSuccess(it))
        }, {
            sendRegisterCodeResult.postValue(toResponseData(it))
        }).disposedBy(disposables)
    }

    /**
     * Calls checkCaptchaTicket with captchaId, mobileNo and ticket; no separate send call is made
     * here.
     */
    fun sendCodeForLogin(captchaId: String, mobileNo: String, ticket: String) {
        sendCodeForLoginResult.postValue(ResponseData.newLoading())
        repository.checkCaptchaTicket(captchaId, mobileNo, ticket).applyOn().subscribe(
            Consumer {
                LogHelper.logDebug("Response $it")
                sendCodeForLoginResult.postValue(ResponseData.newSuccess(it))
            },
            Consumer {
                sendCodeForLoginResult.postValue(toResponseData<Boolean>(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * Calls verifyMobile and shares sendRegisterCodeResult with registerSendSms.
     */
    fun sendCodeForRegister(mobileNo: String) {
        sendRegisterCodeResult.postValue(ResponseData.newLoading())
        repository.verifyMobile(mobileNo).applyOn().subscribe(
            Consumer {
                LogHelper.logDebug("Response $it")
                sendRegisterCodeResult.postValue(ResponseData.newSuccess(it))
            },
            Consumer {
                sendRegisterCodeResult.postValue(toResponseData<Boolean>(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * Goes straight to SecurityBussiness.sendCustomerVerificationCode, not through the repository.
     */
    fun sendOtpCode(type: Int, loginName: String) {
        sendOtpResult.postValue(ResponseData.newLoading())
        SecurityBussiness.sendCustomerVerificationCode(type, loginName).applyOn().subscribe(
            Consumer {
                sendOtpResult.postValue(ResponseData.newSuccess(it))
            },
            Consumer {
                sendOtpResult.postValue(toResponseData<Boolean>(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * A non-null inputType is posted as it is. The toggle reads loginType.value, which is the last
     * value already applied on the main thread. For example, BY_PHONE with no argument posts
     * BY_ACCOUNT.
     */
    fun setLoginType(inputType: LoginType? = null) {
        inputType?.let { loginType.postValue(it) }
        // With no type given, switch between phone and account login
        if (Negative(inputType).data == null) loginType.postValue(
            if (this.loginType.value == LoginType.BY_PHONE) LoginType.BY_ACCOUNT else LoginType.BY_PHONE
        )
    }

    /**
     * Works like setLoginType, but with RegisterType.BY_PHONE and BY_ACCOUNT.
     */
    fun setRegisterType(inputType: RegisterType? = null) {
        inputType?.let { registerType.postValue(inputType) }
        // With no type given, switch between phone and account registration
        if (Negative(inputType).data == null) registerType.postValue(
            if (this.registerType.value == RegisterType.BY_PHONE) RegisterType.BY_ACCOUNT else RegisterType.BY_PHONE
        )
    }

    /**
     * Each argument defaults to an empty string, and all four are passed to updateSecurityPwd.
     */
    fun updateUserAuth(pwd: String = "", withdrawPwd: String = "", phone: String = "", email: String = "") {
        updateAuthResult.postValue(ResponseData.newLoading())
        repository.updateSecurityPwd(pwd, withdrawPwd, phone, email).applyOn().subscribe(
            Consumer {
                LogHelper.logDebug("Response $it")
                updateAuthResult.postValue(ResponseData.newSuccess(it))
            },
            Consumer {
                updateAuthResult.postValue(toResponseData<Boolean>(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * Passes oldPwd and type through to checkOldPwd and posts the Boolean it returns.
     */
    fun checkOldPwd(oldPwd: String, type: Int) {
        oldPwdValidResult.postValue(ResponseData.newLoading())
        repository.checkOldPwd(oldPwd, type).applyOn().subscribe(
            Consumer {
                oldPwdValidResult.postValue(ResponseData.newSuccess(it))
            },
            Consumer {
                oldPwdValidResult.postValue(toResponseData<Boolean>(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * Sends the entered captcha text with its captchaId; the result goes to validateCaptchaResult,
     * not captchaCheckResult.
     */
    fun validateCaptcha(captcha: String, captchaId: String) {
        validateCaptchaResult.postValue(ResponseData.newLoading())
        repository.validateCaptcha(captcha, captchaId).applyOn().subscribe(
            Consumer {
                validateCaptchaResult.postValue(ResponseData.newSuccess(it))
            },
            Consumer {
                validateCaptchaResult.postValue(toResponseData<ValidateCaptchaResp>(it))
            }
        ).disposedBy(disposables)
    }

    /**
     * pointStr, token and key go to checkCaptchaPoint in that order, and the result lands in
     * captchaCheckResult.
     */
    fun checkCaptcha(pointStr: String, token: String, key: String) {
        captchaCheckResult.postValue(ResponseData.newLoading())
        repository.checkCaptchaPoint(pointStr, token, key).applyOn()
            .subscribe(
                Consumer {
                    captchaCheckResult.postValue(ResponseData.newSuccess(it))
                },
                Consumer {
                    captchaCheckResult.postValue(toResponseData<CaptchaCheckItRsp>(it))
                }
            ).disposedBy(disposables)
    }


    /**
     * Checks the SMS code against mobileNo through verifyMobileSmsCode and posts the Boolean it
     * returns.
     */
    fun verifyRegister(mobileNo: String, smsCode: String) {
        verifyRegisterResult.postValue(ResponseData.newLoading())
        repository.verifyMobileSmsCode(mobileNo, smsCode).applyOn().subscribe({
            LogHelper.logDebug("Response $it")
            verifyRegisterResult.postValue(ResponseData.newSuccess(it))
        }, {
            verifyRegisterResult.postValue(toResponseData(it))
        }).disposedBy(disposables)
    }

}
