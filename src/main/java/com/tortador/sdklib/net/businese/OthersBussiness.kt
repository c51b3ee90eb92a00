/*
 * Fetches site information with one call that passes an empty parameter map, so no
 * createBaseParams fields are sent.
 */
package com.tortador.sdklib.net.businese

import com.tortador.sdklib.net.bgresponse.SiteInfoRsp

import io.reactivex.rxjava3.core.Single

object OthersBussiness : BaseBusiness() {

    fun getSiteInfo(): Single<SiteInfoRsp> {
        return requestData(
            "customer/siteInfo",
            mutableMapOf(),
            SiteInfoRsp::class.java
        )
    }
}
