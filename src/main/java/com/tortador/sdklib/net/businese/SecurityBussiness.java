/*
 * Handles password change and check, the forgot-password code, and OTP sending and checking for
 * the user in CustomManager. Passwords and the phone number go through RSATool.encrypt before
 * being placed in the request map. verifyOtpCaptcha passes its work to
 * SmsCodeBussiness.verifyOfficeOtpCaptcha, and sendVerificationCode passes its work to
 * sendCustomerVerificationCode, both with the current login name added.
 */
package com.tortador.sdklib.net.businese;

import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.bgresponse.ForgetPwdOtpRsp;
import com.tortador.sdklib.net.bgresponse.ModifyPwdRsp;

import io.reactivex.rxjava3.core.Single;

import ivi.net.base.netlibrary.tools.RSATool;

import java.util.Map;

import org.hl.libary.utils.StringUtils;

public class SecurityBussiness extends BaseBusiness {

    public static Single<ModifyPwdRsp> modifyPassword(int type, String oldpass, String newpass, String sms) {
        Map<String, Object> params = createBaseParams();
        params.put("type", type);
        // Both the old and the new password are encrypted separately before sending.
        params.put("oldPassword", RSATool.encrypt(oldpass));
        params.put("newPassword", RSATool.encrypt(newpass));
        // smsCode is added only when StringUtils.isEmpty says sms is not empty, so otherwise the
        // key is left out rather than sent blank.
        if (!StringUtils.isEmpty(sms)) {
            params.put("smsCode", sms);

        }
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("customer/modifyPwd", params, ModifyPwdRsp.class);
    }
    public static Single<Boolean> validatePassword(String pass,int type) {
        Map<String, Object> params = createBaseParams();
        params.put("type", type);
        params.put("password", RSATool.encrypt(pass));
        // The same login name is sent under both customerName and loginName.
        params.put("customerName", CustomManager.INSTANCE.getLoginName());
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("customer/validatePwd", params, Boolean.class);
    }

    public static Single<ForgetPwdOtpRsp> sendForgetPwdCode(String phone) {
        Map<String, Object> params = createBaseParams();
        // The type is the fixed string "3", and the phone number is encrypted.
        params.put("type", "3");
        params.put("mobileNo", RSATool.encrypt(phone));
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("customer/sendCodeByForgetPwd", params, ForgetPwdOtpRsp.class);
    }

    public static Single<Boolean> verifyOtpCaptcha(String value, int type) {
        return SmsCodeBussiness.verifyOfficeOtpCaptcha(value, CustomManager.INSTANCE.getLoginName(), type);
    }

    public static Single<Boolean> sendVerificationCode(int use) {
        return sendCustomerVerificationCode(use, CustomManager.INSTANCE.getLoginName());
    }

    /**
     * Unlike the sendVerificationCode methods in SmsCodeBussiness, this one sends type as an int
     * and types the result as Boolean.
     */
    public static Single<Boolean> sendCustomerVerificationCode(int type, String loginName) {
        Map<String, Object> params = createBaseParams();
        params.put("type", type);
        params.put("loginName", loginName);
        return requestData("customer/sendVerificationCode", params, Boolean.class);
    }
}
