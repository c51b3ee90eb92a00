/*
 * Forwards site-info and constants requests to two different business objects, returning their
 * Singles unchanged and keeping no state.
 */
package com.tortador.c66app.bgrespository

import com.tortador.sdklib.net.bgresponse.ConstantRsp
import com.tortador.sdklib.net.bgresponse.SiteInfoRsp
import com.tortador.sdklib.net.businese.OthersBussiness
import com.tortador.sdklib.net.businese.UserAuthBusiness

import io.reactivex.rxjava3.core.Single

class OthersRepository {
    fun getSiteInfo(): Single<SiteInfoRsp> {
        return OthersBussiness.getSiteInfo()
    }

    /**
     * Constants come from UserAuthBusiness, not OthersBussiness.
     */
    fun getConstant(): Single<ConstantRsp> {
        return UserAuthBusiness.fetchConstants()
    }
}
