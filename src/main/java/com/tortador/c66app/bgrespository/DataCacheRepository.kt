/*
 * Holds one shared, on-demand CacheWrapper for site info whose fetchData turns
 * OthersBussiness.getSiteInfo into an Observable; every caller reads and clears that same
 * instance.
 */
package com.tortador.c66app.bgrespository

import com.tortador.c66app.utils.CacheWrapper
import com.tortador.sdklib.net.bgresponse.SiteInfoRsp
import com.tortador.sdklib.net.businese.OthersBussiness

import io.reactivex.rxjava3.core.Observable

class DataCacheRepository {
    companion object {
        /**
         * Default lazy is synchronized, so concurrent first reads still build one wrapper.
         */
        private val siteInfoCache: Lazy<CacheWrapper<SiteInfoRsp>> = lazy {
            object : CacheWrapper<SiteInfoRsp>() {
                override fun fetchData(): Observable<SiteInfoRsp> {
                    return OthersBussiness.getSiteInfo().toObservable()
                }
            }
        }
        fun getSiteInfoCache(): CacheWrapper<SiteInfoRsp> {
            return siteInfoCache.value
        }
        fun clearSiteInfoCache() {
            siteInfoCache.value.clear()
        }
    }
}
