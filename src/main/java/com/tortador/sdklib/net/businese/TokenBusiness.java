/*
 * Requests a web token from the webToken endpoint, sending only the base parameters and typing the
 * reply as TokenModel.
 */
package com.tortador.sdklib.net.businese;

import com.tortador.sdklib.net.response.TokenModel;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

public class TokenBusiness extends BaseBusiness{

    public static Single<TokenModel> getWebToken() {
        Map<String, Object> params = createBaseParams();
        return requestData("webToken", params, TokenModel.class);
    }
}
