/*
 * Fetches the rotating banner list for the current user by adding the CustomManager login name to
 * the base parameters and requesting rotatingBanner/showList as GameBannerData.
 */
package com.tortador.sdklib.net.businese;

import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.response.GameBannerData;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

public class GameTotalBussiness extends BaseBusiness{

    public static Single<GameBannerData> getBannerList() {
        Map<String, Object> params = createBaseParams();
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("rotatingBanner/showList", params, GameBannerData.class);
    }
}
