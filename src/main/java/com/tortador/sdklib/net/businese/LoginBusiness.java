/*
 * Logs in by phone, sending the login name, the RSA-encrypted password, a fixed loginType of "0"
 * and an SMS flag to customer/loginByPhone.
 */
package com.tortador.sdklib.net.businese;

import com.tortador.sdklib.net.response.LoginModel;

import io.reactivex.rxjava3.core.Single;

import ivi.net.base.netlibrary.tools.RSATool;

import java.util.HashMap;
import java.util.Map;

public class LoginBusiness extends BaseBusiness {
    public static Single<LoginModel> loginByPhone(String loginName, String password, Boolean isSmscode) {
        String pwd = RSATool.encrypt(password);
        // This map starts as a new HashMap instead of coming from createBaseParams, so it holds
        // none of the base parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("loginType", "0");
        params.put("password", pwd);
        params.put("loginName", loginName);
        // Inverts the flag: isSmscode true sends 0, false sends 1. isSmscode must not be null,
        // because the negation unboxes it.
        params.put("smsCode", !isSmscode ? 1 : 0);
        return requestData("customer/loginByPhone", params, LoginModel.class);
    }
}
