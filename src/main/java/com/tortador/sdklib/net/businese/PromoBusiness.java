/*
 * Queries the customer record and the balance for the user held by UserManage, not CustomManager,
 * sending the name under customerName with base parameters.
 */
package com.tortador.sdklib.net.businese;

import com.tortador.sdklib.UserManage;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

public class PromoBusiness extends BaseBusiness{
    public static Single<String> getCustomerByLoginName() {
        Map<String, Object> params = createBaseParams();
        // Concatenating with "" turns the value into a String. A null login name is sent as the
        // text "null".
        params.put("customerName", "" + UserManage.INSTANCE.getLoginName());
        return requestData("customer/getByLoginName", params, String.class);
    }

    public static Single<String> getBalance() {
        Map<String, Object> params = createBaseParams();
        params.put("customerName", "" + UserManage.INSTANCE.getLoginName());
        return requestData("customer/queryBalance", params, String.class);
    }
}
