/*
 * Passes every customer-account request straight to the matching CustomBussiness call and hands
 * back its Single untouched, so results, errors and threading all come from that business layer.
 * The class keeps no state, so any instance behaves the same, and callers choose when to
 * subscribe.
 */
package com.tortador.c66app.bgrespository

import com.tortador.sdklib.net.bgresponse.BalanceInfoRsp
import com.tortador.sdklib.net.bgresponse.CheckLoginNameRsp
import com.tortador.sdklib.net.bgresponse.CompleteRegisterParam
import com.tortador.sdklib.net.bgresponse.LoginByPhoneRsp
import com.tortador.sdklib.net.bgresponse.UserInfoModel
import com.tortador.sdklib.net.bgresponse.ValidateCustomerRsp
import com.tortador.sdklib.net.businese.CustomBussiness
import com.tortador.sdklib.net.response.FastJoinRsp
import com.tortador.sdklib.net.response.GetUserInfoByLoginNameRsp

import io.reactivex.rxjava3.core.Single

class CustomRepository {
    /**
     * Despite the method name, the call used is the login-name login, with loginName and pwd
     * passed through in the same order.
     */
    fun loginByPhone(loginName: String, pwd: String): Single<LoginByPhoneRsp> {
        return CustomBussiness.loginByLoginName(loginName, pwd)
    }

    fun getUserInfoByLoginName(): Single<GetUserInfoByLoginNameRsp> {
        return CustomBussiness.getUserInfo()
    }

    /**
     * idType and noType go to validateCustomerByIdNo in that order.
     */
    fun validateCardInfo(idType: String, noType: String): Single<ValidateCustomerRsp> {
        return CustomBussiness.validateCustomerByIdNo(idType, noType)
    }

    /**
     * Uses sendRegisterSms, a separate call from the sendRegisterSmsCode used by registerSendCode
     * below, though both take the same two arguments in the same order.
     */
    fun sendCodeRegister(mobileNo: String, loginName: String): Single<Boolean> {
        return CustomBussiness.sendRegisterSms(mobileNo, loginName)
    }

    fun validateEmailAndPhone(phone: String, email: String): Single<ValidateCustomerRsp> {
        return CustomBussiness.validateCustomerByPhoneOrEmail(phone, email)
    }

    fun preLoadInfo(userInfoModel: UserInfoModel): Single<Boolean> {
        return CustomBussiness.preLoadUserInfo(userInfoModel)
    }

    fun registerSendCode(mobileNo: String, loginName: String): Single<Boolean> {
        return CustomBussiness.sendRegisterSmsCode(mobileNo, loginName)
    }

    fun register(userInfo: CompleteRegisterParam): Single<LoginByPhoneRsp> {
        return CustomBussiness.completeRegister(userInfo)
    }

    /**
     * Argument order changes here: quickRegister receives mobileNo before loginName, then pwd and
     * smsCode.
     */
    fun fastJoin(loginName: String, mobileNo: String, pwd: String, smsCode: String): Single<FastJoinRsp> {
        return CustomBussiness.quickRegister(mobileNo, loginName, pwd, smsCode)
    }

    fun checkLoginName(loginName: String): Single<CheckLoginNameRsp> {
        return CustomBussiness.checkLoginName(loginName)
    }

    fun getBalance(flag: Int): Single<BalanceInfoRsp> {
        return CustomBussiness.getBalance(flag)
    }

    fun uploadImgFile(params: String): Single<String> {
        return CustomBussiness.uploadImage(params)
    }

    fun faceRecognition(base64FaceImg: String, branchCode: String): Single<Boolean> {
        return CustomBussiness.recognizeFaceWithBranch(base64FaceImg, branchCode)
    }

}
