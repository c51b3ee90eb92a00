/*
 * Gathers account, login, registration, SMS and captcha calls behind one class, each returning an
 * RxJava Single. Every method forwards its arguments to CustomBussiness, UserAuthBusiness,
 * SmsCodeBussiness, SecurityBussiness or CaptchaBusiness and keeps no state. Only CaptchaBusiness
 * is constructed anew for each call; the other types are reached through their type names. Some
 * pairs of methods reach the same underlying call under different names.
 */
package com.tortador.c66app.repository

import com.tortador.sdklib.net.bgresponse.BzjStatusRsponse
import com.tortador.sdklib.net.bgresponse.CaptchaCheckItRsp
import com.tortador.sdklib.net.bgresponse.CaptchaDataResp
import com.tortador.sdklib.net.bgresponse.CaptchaGetItRsp
import com.tortador.sdklib.net.bgresponse.CheckLoginNameRsp
import com.tortador.sdklib.net.bgresponse.CompleteRegisterParam
import com.tortador.sdklib.net.bgresponse.GetLoginSwitchRsp
import com.tortador.sdklib.net.bgresponse.LoginByPhoneRsp
import com.tortador.sdklib.net.bgresponse.ModifyPwdRsp
import com.tortador.sdklib.net.bgresponse.SendCodeByLoginRsp
import com.tortador.sdklib.net.bgresponse.UpdateEmailBindRsp
import com.tortador.sdklib.net.bgresponse.UpdatePhoneBindRsp
import com.tortador.sdklib.net.bgresponse.UpdateUserInfoModel
import com.tortador.sdklib.net.bgresponse.UserInfoModel
import com.tortador.sdklib.net.bgresponse.ValidateCaptchaResp
import com.tortador.sdklib.net.bgresponse.ValidateCustomerRsp
import com.tortador.sdklib.net.bgresponse.VerifySmsCodeRsp
import com.tortador.sdklib.net.businese.CaptchaBusiness
import com.tortador.sdklib.net.businese.CustomBussiness
import com.tortador.sdklib.net.businese.SecurityBussiness
import com.tortador.sdklib.net.businese.SmsCodeBussiness
import com.tortador.sdklib.net.businese.UserAuthBusiness
import com.tortador.sdklib.net.response.FastJoinRsp
import com.tortador.sdklib.net.response.GetUserInfoByLoginNameRsp
import com.tortador.sdklib.net.response.LogOutRsp
import com.tortador.sdklib.net.response.ModifyUserInfoModel
import com.tortador.sdklib.net.response.SendCodeByPhoneRsp

import io.reactivex.rxjava3.core.Single

class CustomerRepository {

    fun preloadUserInfo(userInfoModel: UserInfoModel):Single<Boolean>{
        return CustomBussiness.preLoadUserInfo(userInfoModel)
    }

    /**
     * 获取保证金状态
     */
    fun getBzjStatus(): Single<BzjStatusRsponse> = CustomBussiness.getBzjStatus()
    /**
     * 查询待处理充值笔数
     */
    fun queryPendingDepositNum(): Single<Int> = CustomBussiness.getPaddingCreditCount()

    /**
     * The arguments reach CustomBussiness.sendRegisterSmsCode unchanged and in the same order.
     * register below takes the filled CompleteRegisterParam through a separate call.
     */
    fun registerSmsCode(mobileNo:String, loginName:String):Single<Boolean>{
        return CustomBussiness.sendRegisterSmsCode(mobileNo,loginName)
    }

    fun register(userInfo:CompleteRegisterParam):Single<LoginByPhoneRsp>{
        return CustomBussiness.completeRegister(userInfo)
    }

    /**
     * All optional fields default to empty strings, so a caller can pass only the token it has.
     * For example, registerWithTokens(pwd, googleToken = t) sends pwd, t and six empty strings to
     * UserAuthBusiness.register in the declared order.
     */
    fun registerWithTokens(
        pwd:String,
        mobileNo:String="",
        loginName:String="",
        smsCode:String="",
        googleToken:String="",
        faceBookToken:String="",
        captchaId:String="",
        ticket:String=""
    ):Single<LoginByPhoneRsp> {
        return UserAuthBusiness.register(pwd, mobileNo, loginName, smsCode, googleToken, faceBookToken, captchaId, ticket)
    }

    /**
     * Returns CustomBussiness.isRewardCollectable as it is.
     */
    fun rewardBzj():Single<Boolean>{
        return CustomBussiness.isRewardCollectable()
    }

    fun sendCodeByLoginName(use:Int):Single<SendCodeByLoginRsp>{
        return CustomBussiness.sendCodeByLoginName(use)
    }

    /**
     * Delegates to UserAuthBusiness.sendSmsCodeWithCaptcha, passing captchaId, mobileNo and ticket
     * in that order.
     */
    fun checkCaptchaTicket(captchaId:String,mobileNo:String,ticket:String):Single<Boolean>{
        return UserAuthBusiness.sendSmsCodeWithCaptcha(captchaId, mobileNo, ticket)
    }

    fun verifyMobile(mobileNo: String): Single<Boolean> {
        return UserAuthBusiness.sendLoginSmsCode(mobileNo)
    }

    fun updateEmailBind(email:String, smsCode:String,messageId:String,validateId:String):Single<UpdateEmailBindRsp>{
       return CustomBussiness.updateEmailBind(email,smsCode,messageId,validateId)
    }

    fun updatePhoneBind(smsCode:String,messageId:String,validateId:String):Single<UpdatePhoneBindRsp>{
        return CustomBussiness.updatePhoneBind(smsCode,messageId,validateId)
    }

    /**
     * Every field defaults to an empty string, so only the ones passed are filled. All four values
     * then go to updateAccountSecurity in this order.
     */
    fun updateSecurityPwd(pwd:String="",withdrawPwd:String="",
                          phone:String = "",
                          email:String = "")
            :Single<Boolean>{
        return UserAuthBusiness.updateAccountSecurity(pwd, withdrawPwd, phone, email)
    }

    fun uploadImage(imgdata: String): Single<String> = CustomBussiness.uploadImage(imgdata)

    fun validateCaptcha(captcha:String,captchaId:String):Single<ValidateCaptchaResp>{
        // A new CaptchaBusiness is built for this call, as it also is in checkCaptchaPoint,
        // getCaptchaData and getCaptcha. The arguments keep the order captcha, then captchaId.
        return CaptchaBusiness().validateCaptcha(captcha, captchaId)
    }

    fun validateEmailAndPhone(phone:String,email:String):Single<ValidateCustomerRsp> {
        return CustomBussiness.validateCustomerByPhoneOrEmail(phone, email)
    }

    /**
     * idType and noType are forwarded by position to validateCustomerByIdNo. Both are String, so
     * the compiler will not catch a call site that swaps them.
     */
    fun validateCardInfo(idType:String,noType:String):Single<ValidateCustomerRsp>{
        return CustomBussiness.validateCustomerByIdNo(idType, noType)
    }

    fun verifyMobileSmsCode(mobileNo:String,smsCode:String):Single<Boolean>{
        return UserAuthBusiness.validateRegisterSmsCode(mobileNo, smsCode)
    }

    /**
     * 验证码校验
     */
    fun verifySmsCode(messageId: String, smsCode: String, use: Int): Single<VerifySmsCodeRsp> = CustomBussiness.verifySmsCode(messageId, smsCode, use)

    /**
     * The body is identical to rewardBzj, so either name reaches the same isRewardCollectable
     * request.
     */
    fun activateBzj():Single<Boolean>{
        return CustomBussiness.isRewardCollectable()
    }

    /**
     * type and unionId are required. externalToken, captchaId and ticket default to empty strings,
     * and all five then go to UserAuthBusiness.checkBind.
     */
    fun loginByExternalToken(type:Int,unionId:String,externalToken:String="",captchaId: String = "",ticket: String="")
            :Single<LoginByPhoneRsp>{
        return UserAuthBusiness.checkBind(type, unionId, externalToken, captchaId, ticket)
    }

    fun checkLoginName(loginName:String):Single<CheckLoginNameRsp>{
        return CustomBussiness.checkLoginName(loginName)
    }

    fun getLoginSwitch():Single<GetLoginSwitchRsp>{
        return CustomBussiness.getLoginSwitch()
    }

    fun checkPhoneOrEmail(mobileNo: String): Single<Boolean> {
        return CustomBussiness.checkPhoneOrEmail(mobileNo)
    }

    fun checkCaptchaPoint(pointStr:String,token:String,key:String):Single<CaptchaCheckItRsp>{
        // Builds a fresh CaptchaBusiness and passes pointStr, token and key to validateHCaptcha in
        // that order.
        return CaptchaBusiness().validateHCaptcha(pointStr, token, key)
    }

    /***
     * 消息未读总条数
     */
    fun countUnread(): Single<Int> {
        return CustomBussiness.getUnreadCount()
    }

    fun recognizeFace(
        base64FaceImg: String,
        branchCode: String
    ): Single<Boolean> {
        return CustomBussiness.recognizeFaceWithBranch(base64FaceImg,branchCode)
    }

    fun fastJoin(mobileNo:String,loginName:String,pwd:String,smsCode:String):Single<FastJoinRsp>{
        return CustomBussiness.quickRegister(mobileNo,loginName,pwd,smsCode)
    }

    fun getCaptchaData():Single<CaptchaDataResp>{
        return CaptchaBusiness().generateCaptcha()
    }

    fun getUserInfoByLoginName():Single<GetUserInfoByLoginNameRsp>{
        return CustomBussiness.getUserInfo()
    }

    fun getCaptcha():Single<CaptchaGetItRsp>{
        return CaptchaBusiness().generateHCaptcha()
    }

    fun improveUserProfile(modifyUserInfo:UpdateUserInfoModel):Single<Boolean>{
        return CustomBussiness.improveUserProfile(modifyUserInfo)
    }

    fun updateUserInfo(modifyUserInfo: UpdateUserInfoModel):Single<Boolean>{
        // This takes the same input type as improveUserProfile, but it goes through
        // UserAuthBusiness.improveProfile rather than CustomBussiness.
        return UserAuthBusiness.improveProfile(modifyUserInfo)
    }

    fun logOut():Single<LogOutRsp>{
        return CustomBussiness.logOut()
    }

    /**
     * Every field defaults to an empty string. A caller may set, for example, only loginName and
     * pwd; the other six then go to loginAndRegister as empty strings in the declared order.
     */
    fun loginByCredentials(
        loginName:String="",
        pwd:String="",
        mobileNo:String="",
        smsCode:String="",
        captcha:String="",
        channel:String = "",
        captchaId:String="",
        ticket:String=""
    ):Single<LoginByPhoneRsp>{
        return UserAuthBusiness.loginAndRegister(loginName, pwd, mobileNo, smsCode, captcha, channel, captchaId, ticket)
    }

    fun loginByPhone(
            messageId: String,
            smsCode: String
    ): Single<LoginByPhoneRsp> {
        // This takes no phone number; messageId and smsCode go to
        // CustomBussiness.loginBySmsMessage.
        return CustomBussiness.loginBySmsMessage(messageId,smsCode)
    }

    fun sendCodeByPhone(mobileNo: String, use: Int): Single<SendCodeByPhoneRsp> {
        // The argument order changes here: use comes first, a fixed 1 is inserted second, and
        // mobileNo goes last in the call to sendPhoneCode.
        return SmsCodeBussiness.sendPhoneCode(use, 1, mobileNo)
    }

    fun verifyLoginCode(loginName: String, optcha: String, type: Int): Single<Boolean> {
        // The arguments are reordered on the way through: optcha goes first, then loginName, then
        // type.
        return SmsCodeBussiness.verifyOfficeOtpCaptcha(optcha, loginName, type)
    }

    fun loginByOptionalPwd(
            loginName: String,
            pwd: String?
    ): Single<LoginByPhoneRsp> {
        // pwd may be null here and is passed on as it is. loginByPwd below reaches the same
        // loginByLoginName call with a non-null password.
        return CustomBussiness.loginByLoginName(loginName,pwd)
    }

    fun loginByPwd(loginName:String,loginPwd:String):Single<LoginByPhoneRsp>{
        return CustomBussiness.loginByLoginName(loginName,loginPwd)
    }

    fun resetPwd(pwd:String,smsCode:String,use:Int,customerName:String):Single<ModifyPwdRsp>{
        return UserAuthBusiness.modifyPassword(pwd,smsCode,use,customerName)
    }

    /**
     * Goes to CustomBussiness.updateAvatar and yields a String from it rather than a Boolean.
     */
    fun modifyUserInfo(modifyUserInfoModel: ModifyUserInfoModel): Single<String> = CustomBussiness.updateAvatar(modifyUserInfoModel)

    fun checkOldPwd(oldPwd:String,type:Int):Single<Boolean>{
        // oldPwd and type go to SecurityBussiness.validatePassword, the only use of that type in
        // this class.
        return SecurityBussiness.validatePassword(oldPwd,type)
    }


}
