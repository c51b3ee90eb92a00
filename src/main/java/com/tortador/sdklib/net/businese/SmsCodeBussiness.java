/*
 * Sends SMS and verification codes and checks OTP captchas. Phone numbers go through
 * RSATool.encrypt, and most calls add the CustomManager login name. The two verify methods instead
 * take the login name from the caller and send it under both loginName and customerName.
 * sendPhoneCode and sendLoginCode share phone/sendCode, and the two sendVerificationCode methods
 * share customer/sendVerificationCode. In each pair, only the fields sent and the result class
 * differ.
 */
package com.tortador.sdklib.net.businese;

import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.bgresponse.SendCodeByLoginRsp;
import com.tortador.sdklib.net.bgresponse.SendVerificationCodeRsp;
import com.tortador.sdklib.net.response.SendCodeByPhoneRsp;

import io.reactivex.rxjava3.core.Single;

import ivi.net.base.netlibrary.tools.RSATool;

import java.util.Map;

public class SmsCodeBussiness extends BaseBusiness {
    public static Single<SendCodeByPhoneRsp> sendPhoneCode(int sendBiz, int sendType, String phone) {
        Map<String, Object> params = createBaseParams();
        params.put("use", sendBiz);
        // sendType is the only field that sets this request apart from sendLoginCode, which uses
        // the same endpoint.
        params.put("sendType", sendType);
        params.put("mobileNo", RSATool.encrypt(phone));
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("phone/sendCode", params, SendCodeByPhoneRsp.class);
    }

    public static Single<SendCodeByLoginRsp> sendLoginCode(int sendBiz, String phone) {
        Map<String, Object> params = createBaseParams();
        params.put("use", sendBiz);
        params.put("mobileNo", RSATool.encrypt(phone));
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("phone/sendCode", params, SendCodeByLoginRsp.class);
    }

    public static Single<SendVerificationCodeRsp> sendVerificationCodeByLogin(int type, String userName) {
        Map<String, Object> params = createBaseParams();
        // The type is turned into a string, so 2 is sent as "2". The login name comes from the
        // caller, not CustomManager.
        params.put("type", String.valueOf(type));
        params.put("loginName", userName);
        return requestData("customer/sendVerificationCode", params, SendVerificationCodeRsp.class);
    }

    public static Single<Boolean> sendVerificationCodeByPhone(int type, String phone) {
        Map<String, Object> params = createBaseParams();
        params.put("type", String.valueOf(type));
        // This variant adds the encrypted phone number to the same endpoint that
        // sendVerificationCodeByLogin uses.
        params.put("mobileNo", RSATool.encrypt(phone));
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("customer/sendVerificationCode", params, Boolean.class);
    }

    /**
     * The caller supplies the type here and the request goes to the office path. verifyOtpCaptcha
     * fixes type at 0 and uses customer/otpCaptcha.
     */
    public static Single<Boolean> verifyOfficeOtpCaptcha(String code, String loginName, int type) {
        Map<String, Object> params = createBaseParams();
        params.put("captcha", code);
        params.put("type", type);
        params.put("loginName", loginName);
        params.put("customerName", loginName);
        return requestData("office/customer/otpCaptcha", params, Boolean.class);
    }

    public static Single<Boolean> verifyOtpCaptcha(String code, String username) {
        Map<String, Object> params = createBaseParams();
        params.put("captcha", code);
        params.put("type", 0);
        params.put("loginName", username);
        params.put("customerName", username);
        return requestData("customer/otpCaptcha", params, Boolean.class);
    }
}
