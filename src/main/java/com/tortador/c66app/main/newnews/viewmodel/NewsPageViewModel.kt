/*
 * Exposes paged news-list and news-detail requests as LiveData, posting a loading state before
 * each repository call and then a success or error ResponseData.
 */
package com.tortador.c66app.main.newnews.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.repository.NewsRepository
import com.tortador.c66app.repository.ResponseData
import com.tortador.sdklib.net.bgresponse.NewsDataResp
import com.tortador.sdklib.net.bgresponse.NewsDetailsResp
import org.hl.libary.utils.ext.applyOn
import org.hl.libary.utils.ext.disposedBy

class NewsPageViewModel(private val repository: NewsRepository) : BaseViewModel() {
    val newsDataLiveData = MutableLiveData<ResponseData<NewsDataResp>>()
    val newsDetailsLiveData = MutableLiveData<ResponseData<NewsDetailsResp>>()
    /**
     * Next page to request; starts at 1, advances only after a successful list load, and resetPage
     * puts it back to 1.
     */
    var page = 1

    fun loadNews(pageSize: Int) {
        newsDataLiveData.postValue(ResponseData.newLoading())
        // 获取数据
        repository.getNewsList(page, pageSize)
            .applyOn()
            .subscribe({it ->
                newsDataLiveData.postValue(ResponseData.newSuccess(it))
                // Incremented after posting, so calls 1, 2, 3 fetch pages 1, 2, 3 when each
                // succeeds; a failed call leaves page unchanged so a retry asks for the same page.
                page++
            },
                {
                    newsDataLiveData.postValue(toResponseData(it))
                }).disposedBy(disposables)
    }

    fun loadNewsDetails(id: Int) {
        newsDetailsLiveData.postValue(ResponseData.newLoading())
        repository.getNewsDetails(id)
            .applyOn()
            .subscribe({newsDetailsLiveData.postValue(ResponseData.newSuccess(it))},
                {
                    newsDetailsLiveData.postValue(toResponseData(it))
                }).disposedBy(disposables)
    }

    fun resetPage() {
        page=1
    }
}
