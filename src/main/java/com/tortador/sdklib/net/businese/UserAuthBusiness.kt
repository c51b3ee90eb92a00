/*
 * Builds and sends the user-authentication and account requests: SMS codes, login and
 * registration, third-party binding, password and profile changes, logout and a constants lookup.
 * Each method starts from a fresh map from createBaseParams(), fills in its own keys and hands the
 * map to requestData with an endpoint path and a response class, returning the resulting Single.
 * Phone numbers, emails and passwords are passed through RSATool.encode before they go into the
 * map, while other values are sent as given. Apart from reading CustomManager.loginName as a
 * fallback, the methods share no state, so they can be called in any order.
 */
package com.tortador.sdklib.net.businese

import android.util.Log

import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.ConstantRsp
import com.tortador.sdklib.net.bgresponse.EmptyRsp
import com.tortador.sdklib.net.bgresponse.LoginByPhoneRsp
import com.tortador.sdklib.net.bgresponse.ModifyPwdRsp
import com.tortador.sdklib.net.bgresponse.UpdateUserInfoModel

import io.reactivex.rxjava3.core.Single

import ivi.net.base.netlibrary.tools.RSATool

import org.hl.libary.utils.RegexUtils
import org.hl.libary.utils.StringUtils
import org.hl.libary.utils.ext.isNotNullOrEmpty

import java.util.Locale

/**
 * A stateless singleton: it holds no fields, so concurrent calls never share a parameter map.
 */
object UserAuthBusiness : BaseBusiness() {
    /**
     * 发送登录注册验证短信（新）
     * @param mobileNo 手机号
     */
    fun sendLoginSmsCode(mobileNo: String): Single<Boolean> {
        val params = createBaseParams()
        // Only the encoded number goes into the map; the raw mobileNo is never sent.
        params["mobileNo"] = RSATool.encode(mobileNo)
        // This endpoint is the same one sendSmsCodeWithCaptcha uses; the two requests differ only
        // by the captchaId and ticket keys.
        return requestData("userAuth/loginAndRegisterSendSmsCode", params, Boolean::class.java)
    }

    /**
     * 发送登录注册验证短信
     * @param captchaId
     * @param mobileNo
     * @param ticket
     */
    fun sendSmsCodeWithCaptcha(
        captchaId: String,
        mobileNo: String,
        ticket: String
    ): Single<Boolean> {
        val params = createBaseParams()
        // captchaId and ticket go in unencoded; only mobileNo is encoded.
        params["captchaId"] = captchaId
        params["mobileNo"] = RSATool.encode(mobileNo)
        params["ticket"] = ticket
        return requestData("userAuth/loginAndRegisterSendSmsCode", params, Boolean::class.java)
    }

    /**
     * 补充资料
     * 非空字段经 RSATool.encode() 加密后上送
     */
    fun updateAccountSecurity(
        pwd: String = "",//登录密码
        withdrawPwd: String = "",//资金密码
        phone: String = "",//注册手机号
        email: String = "",//注册邮箱
    ): Single<Boolean> {
        val params = createBaseParams()
        if (pwd.isNotNullOrEmpty()) params["newPassword"] = RSATool.encode(pwd)//设置注册密码
        if (withdrawPwd.isNotNullOrEmpty()) params["newWithdrawalPwd"] = RSATool.encode(withdrawPwd)//设置提现密码
        if (phone.isNotNullOrEmpty()) params["newPhone"] = RSATool.encode(phone)//设置注册手机号
        if (email.isNotNullOrEmpty()) params["newEmail"] = RSATool.encode(email)//设置注册邮箱
        return requestData("userAuth/updateUserInfo", params, Boolean::class.java)
    }


    /**
     * 判断注册验证码
     * style 发送方式: 2手机号
     * phone 待加密的手机号码
     */
    fun validateRegisterSmsCode(phone: String, smsCode: String): Single<Boolean> {
        val params = createBaseParams()
        params["smsCode"] = smsCode
        params["phone"] = RSATool.encode(phone) //手机号
        // style and type are both fixed at 2 here and cannot be set by the caller.
        params["style"] = 2
        params["type"] = 2
        return requestData("userAuth/validateRegisterSendSmsCode", params, Boolean::class.java)
    }

    /**
     * 检查绑定快捷登录
     */
    fun checkBind(
        type: Int,
        unionId: String,
        externalToken: String = "",
        captchaId: String = "",
        ticket: String = ""
    ): Single<LoginByPhoneRsp> {
        val params = createBaseParams()
        params["unionId"] = unionId
        params["type"] = type//0:Facebook,1:Google
        // externalToken and ticket are omitted when empty, so the server sees only unionId and
        // type in that case.
        if (externalToken.isNotNullOrEmpty()) {
            params["externalToken"] = externalToken
        }
        if (ticket.isNotNullOrEmpty()) {
            params["ticket"] = ticket//验证
        }
        return requestData("userAuth/checkBind", params, LoginByPhoneRsp::class.java)
    }

    /**
     * 验证短信验证码，手机号（新）
     * @param smsCode
     */
    fun verifyOtpCaptcha(smsCode: String, use: Int, customerName: String = ""): Single<Boolean> {
        val params = createBaseParams()
        params["captcha"] = smsCode
        params["type"] = use
        // An empty customerName falls back to CustomManager.loginName, so the check is made for
        // the account currently held by CustomManager.
        params["customerName"] = if (customerName.isNotNullOrEmpty()) {
            customerName
        } else {
            CustomManager.loginName
        }
        return requestData("userAuth/otpCaptcha", params, Boolean::class.java)
    }

    /**
     * 完善用户资料
     * @param updateUserInfoModel 用户data
     */
    fun improveProfile(updateUserInfoModel: UpdateUserInfoModel): Single<Boolean> {
        val params = createBaseParams()
        // Every profile field is copied only when StringUtils.isEmpty reports it non-empty. Among
        // them, email alone is encoded with RSATool.encode; names, address and ID fields are sent
        // as given.
        if (!StringUtils.isEmpty(updateUserInfoModel.firstName))
            params["firstName"] = updateUserInfoModel.firstName

        if (!StringUtils.isEmpty(updateUserInfoModel.lastName))
            params["lastName"] = updateUserInfoModel.lastName

        if (!StringUtils.isEmpty(updateUserInfoModel.middleName))
            params["middleName"] = updateUserInfoModel.middleName

        if (!StringUtils.isEmpty(updateUserInfoModel.email))
            params["email"] = RSATool.encode(updateUserInfoModel.email)

        if (!StringUtils.isEmpty(updateUserInfoModel.province))
            params["province"] = updateUserInfoModel.province

        if (!StringUtils.isEmpty(updateUserInfoModel.city))
            params["city"] = updateUserInfoModel.city

        if (!StringUtils.isEmpty(updateUserInfoModel.postalCode))
            params["postalCode"] = updateUserInfoModel.postalCode

        if (!StringUtils.isEmpty(updateUserInfoModel.address))
            params["address"] = updateUserInfoModel.address

        if (!StringUtils.isEmpty(updateUserInfoModel.occupation))
            params["occupation"] = updateUserInfoModel.occupation

        if (!StringUtils.isEmpty(updateUserInfoModel.sourceOfIncome))
            params["sourceOfIncome"] = updateUserInfoModel.sourceOfIncome

        if (!StringUtils.isEmpty(updateUserInfoModel.firstIdType))
            params["firstIdType"] = updateUserInfoModel.firstIdType

        if (!StringUtils.isEmpty(updateUserInfoModel.firstIdNo))
            params["firstIdNo"] = updateUserInfoModel.firstIdNo

        if (!StringUtils.isEmpty(updateUserInfoModel.firstIdScan))
            params["firstIdScan"] = updateUserInfoModel.firstIdScan

        if (!StringUtils.isEmpty(updateUserInfoModel.secondIdType))
            params["secondIdType"] = updateUserInfoModel.secondIdType

        if (!StringUtils.isEmpty(updateUserInfoModel.secondIdNo))
            params["secondIdNo"] = updateUserInfoModel.secondIdNo

        if (!StringUtils.isEmpty(updateUserInfoModel.secondIdScan))
            params["secondIdScan"] = updateUserInfoModel.secondIdScan

        if (!StringUtils.isEmpty(updateUserInfoModel.gender))
            params["gender"] = updateUserInfoModel.gender

        if (!StringUtils.isEmpty(updateUserInfoModel.birthDay))
            params["birthDay"] = updateUserInfoModel.birthDay

        if (!StringUtils.isEmpty(updateUserInfoModel.faceId))
            params["faceId"] = updateUserInfoModel.faceId

        // loginName always comes from CustomManager.loginName, never from the model, and it is set
        // even when every profile field was skipped.
        params["loginName"] = CustomManager.loginName
        return requestData("customer/improveUserProfile", params, Boolean::class.java)
    }

    /**
     * 登陆和注册（新）
     * @param loginName 账号 / 手机号 / 邮箱
     * @param mobileNo 验证码登录用的手机号或邮箱
     * @param smsCode 验证码
     * @param captcha
     * @param channel 邀请码
     * loginType 登录类型 0账号登录 2手机登录 4邮箱登录/注册
     * pwd、mobileNo 经 RSATool.encode() 加密后上送
     */
    fun loginAndRegister(
        loginName: String = "",
        pwd: String = "",
        mobileNo: String = "",
        smsCode: String = "",
        captcha: String = "",
        channel: String = "",
        captchaId:String,
        ticket :String
    ): Single<LoginByPhoneRsp> {
        val params = createBaseParams()
        Log.d(
            "JoinFastFragment",
            "loginName $loginName mobileNo $mobileNo"
        )
        // The branch order decides loginType. isNumber is tested first, so an all-digit input
        // takes the numeric phone branch before isPHPhone is ever tried. isEmail comes next, then
        // isPHPhone. Anything matching none of them is treated as an account name with loginType
        // 0.
        if (loginName.isNotNullOrEmpty()) {
            var loginNameTemp = loginName
            if (RegexUtils.isNumber(loginName)){
                //手机账号登录，11 位时去掉首位
                params["loginType"] = 2
                // For an 11-digit input the first digit is dropped. For example, "01234567890"
                // becomes "1234567890", which is then used for both mobileNo and loginName. Inputs
                // of any other length are kept whole.
                if (loginNameTemp.length == 11) {
                    loginNameTemp = loginNameTemp.substring(1)
                }else{
                    val length : Int =loginNameTemp.length
                }
                Log.d(
                    "JoinFastFragment",
                    "手机号登录或者注册 -----》手机号 $loginNameTemp"
                )
                params["mobileNo"] = RSATool.encode(loginNameTemp)
            }else if (RegexUtils.isEmail(loginName)){
                //邮箱登陆
                params["loginType"] = 4
                Log.d("JoinFastFragment", "邮箱登录或者注册 -----》邮箱 $loginName")
                params["mobileNo"] = RSATool.encode(loginName)
            }else if (RegexUtils.isPHPhone(loginName)){
                //手机号码输入框 完全
                params["loginType"] = 2
                Log.d("JoinFastFragment", "手机号登录或者注册 -----》11111 手机号 $loginName")
                params["mobileNo"] = RSATool.encode(loginName)
            }else{
                //账号登录
                params["loginType"] = 0
                Log.d("JoinFastFragment", "账号登录 -----》账号 $loginName")
                params["mobileNo"] = RSATool.encode(loginName)
            }

            //账号 手机 邮箱
            params["loginName"] =  loginNameTemp
        }
        if (pwd.isNotNullOrEmpty()) {
            //密码
            Log.d("JoinFastFragment", "密码登录 ----》密码 ----》")
            params["password"] = RSATool.encode(pwd)
        }
        // A non-empty mobileNo writes the same "mobileNo" key, so it replaces any value set from
        // loginName above. isPHPhone picks style 2, and any other value is treated as an email
        // with style 4.
        if(mobileNo.isNotNullOrEmpty()){
            //手机号或者邮箱
            if (RegexUtils.isPHPhone(mobileNo)){
                Log.d(
                    "JoinFastFragment",
                    "手机号或者邮箱 ----》手机号------- 手机验证码登录 $mobileNo"
                )
                params["style"] = 2
            }else{
                Log.d(
                    "JoinFastFragment",
                    "手机号或者邮箱 ----》手机号------- 邮箱验证码登录 $mobileNo"
                )
                params["style"] = 4
            }
            // smsCode is sent raw, and only when mobileNo is present; otherwise the key is absent.
            params["mobileNo"] = RSATool.encode(mobileNo)
            //验证码
            params["smsCode"] = smsCode //手机号验证码

        }
        //验证码
        params["captcha"] = captcha
        // The captcha key is always present, even when empty. The invitation code goes under the
        // key "reference", and only when it is non-empty.
        if (channel.isNotNullOrEmpty()) {
            //邀请码
            params["reference"] = channel
        }

        //验证
        if (ticket.isNotNullOrEmpty()) {
            // ticket is added only when non-empty, as in the other captcha-aware methods.
            params["ticket"] = ticket
        }
        return requestData("userAuth/loginAndRegister", params, LoginByPhoneRsp::class.java)
    }


    /**
     * 登出
     */
    fun logout(): Single<EmptyRsp> {
        val params = createBaseParams()
        // Logout sends nothing but the base params, and its response is parsed as EmptyRsp.
        return requestData("customer/logoutV2", params, EmptyRsp::class.java)
    }


    /**
     * 修改密码
     * @param smsCode
     * @param pwd 新密码 RSATool.encode(pwd)
     * @param customerName
     * @param use 验证类型
     */
    fun modifyPassword(
        pwd: String,
        smsCode: String,
        use: Int,
        customerName: String
    ): Single<ModifyPwdRsp> {
        val params = createBaseParams()
        params["smsCode"] = smsCode
        params["type"] = use // 验证类型
        params["newPassword"] = RSATool.encode(pwd)
        // Same fallback as verifyOtpCaptcha: an empty customerName means CustomManager.loginName
        // is used.
        params["loginName"] = if (customerName.isNotNullOrEmpty()) {
            customerName
        } else {
            CustomManager.loginName
        }
        // struts is always 1; callers cannot vary it.
        params["struts"] = 1
        return requestData("userAuth/modifyPwd", params, ModifyPwdRsp::class.java)
    }

    fun fetchConstants(): Single<ConstantRsp> {
        val params = createBaseParams()
        // Both keys are joined with a comma into one "key" value,
        // "facebook_client_id,google_client_id", so a single request fetches both constants into
        // ConstantRsp.
        val keyString = StringBuilder()
        keyString.apply {
            append("facebook_client_id")
            append(",")
            append("google_client_id")
        }
        params["key"] = keyString.toString()
        return requestData("userAuth/constantList", params, ConstantRsp::class.java)
    }

    /**
     * 注册
     * @param pwd  经 RSATool.encode(pwd) 加密
     * @param mobileNo  手机号 RSATool.encode(mobileNo)
     * @param loginName  账号
     * @param smsCode
     * @param googleToken 谷歌token
     * @param faceBookToken Facebook token
     */
    fun register(
        pwd: String,
        mobileNo: String = "",
        loginName: String = "",
        smsCode: String = "",
        googleToken: String = "",
        faceBookToken: String = "",
        captchaId:String,
        ticket:String
    ): Single<LoginByPhoneRsp> {
        val params = createBaseParams()
        // The blocks below run in order, and later ones overwrite style and type. For example,
        // loginName plus mobileNo gives type 2 and style 2, with both account and phone sent.
        // Adding googleToken gives style 3 and type 1. If both googleToken and faceBookToken are
        // given, the Facebook block runs last, so unionId is the Facebook token and type is 0.
        if (pwd.isNotNullOrEmpty()) params["password"] = RSATool.encode(pwd)
        params["type"] = 2
        // The also block runs while the condition is evaluated, so its assignment happens exactly
        // when the branch body below runs.
        if (loginName.isNotNullOrEmpty().also {
                if (it) {
                    params["type"] = 2
                }
            }) {
            // The account is lowercased with the default locale, so "UserA" is sent as "usera",
            // and the result can vary with the device locale.
            params["account"] = loginName.lowercase(Locale.getDefault())//账号注册
            params["style"] = 1
        }

        if (mobileNo.isNotNullOrEmpty().also {//手机注册
                if (it) {
                    params["style"] = 2
                }
            }) {
            // The phone is encoded, while account and unionId are sent as given.
            params["phone"] = RSATool.encode(mobileNo)
        }

        if (googleToken.isNotNullOrEmpty().also {
                if (it) {
                    params["style"] = 3
                    params["type"] = 1
                }
            }) {//谷歌注册
            params["unionId"] = googleToken
        }

        if (faceBookToken.isNotNullOrEmpty().also {
                if (it) {
                    params["style"] = 3
                    params["type"] = 0
                }
            }) {//FaceBook注册
            params["unionId"] = faceBookToken
        }

        //验证token
        if (ticket.isNotNullOrEmpty()) {
            // ticket is added only when non-empty.
            params["ticket"] = ticket
        }
        return requestData("userAuth/register", params, LoginByPhoneRsp::class.java)
    }

}
