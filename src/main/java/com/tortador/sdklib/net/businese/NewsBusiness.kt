/*
 * Fetches paged news lists and single news entries; both methods add their fields to
 * createBaseParams and let requestData return a Single of the response class.
 */
package com.tortador.sdklib.net.businese

import com.tortador.sdklib.net.bgresponse.NewsDataResp
import com.tortador.sdklib.net.bgresponse.NewsDetailsResp

import io.reactivex.rxjava3.core.Single

class NewsBusiness: BaseBusiness() {

    fun getNewsList(pageNo: Int, pageSize: Int): Single<NewsDataResp>{
        val requestParam = createBaseParams()

        requestParam["pageNo"] = pageNo
        requestParam["pageSize"] = pageSize

        return requestData(
            "randNews/list",
            requestParam,
            NewsDataResp::class.java
        )
    }

    fun getNewsDetails(newsId: Int): Single<NewsDetailsResp>{
        val requestParam = createBaseParams()

        // newsId is sent under the key id.
        requestParam["id"] = newsId

        return requestData(
            "randNews/detail",
            requestParam,
            NewsDetailsResp::class.java
        )
    }
}
