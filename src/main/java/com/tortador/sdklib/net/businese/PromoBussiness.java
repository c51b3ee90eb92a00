/*
 * Requests one page of promos for the current CustomManager user from promos/list, with a fixed
 * page size of 40 and the page number chosen by the caller.
 */
package com.tortador.sdklib.net.businese;

import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.response.PromoRsp;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

public class PromoBussiness extends BaseBusiness{

    public static Single<PromoRsp> getPromoList(int pageNo) {
        Map<String, Object> params = createBaseParams();
        params.put("pageNo", pageNo);
        // The page size is fixed here, so for example pageNo 2 asks for the second block of 40.
        params.put("pageSize", 40);
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("promos/list", params, PromoRsp.class);
    }
}
