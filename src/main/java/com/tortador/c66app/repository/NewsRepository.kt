/*
 * Fetches paged news lists and single news details through NewsBusiness.
 */
package com.tortador.c66app.repository

import com.tortador.sdklib.net.bgresponse.NewsDataResp
import com.tortador.sdklib.net.bgresponse.NewsDetailsResp
import com.tortador.sdklib.net.businese.NewsBusiness

import io.reactivex.rxjava3.core.Single

class NewsRepository {
    fun getNewsList(pageNo: Int, pageSize: Int): Single<NewsDataResp> {
        // A new NewsBusiness is constructed on every call instead of calling a shared object.
        return NewsBusiness().getNewsList(pageNo, pageSize)
    }

    fun getNewsDetails(newsId: Int): Single<NewsDetailsResp> {
        return NewsBusiness().getNewsDetails(newsId)
    }
}
