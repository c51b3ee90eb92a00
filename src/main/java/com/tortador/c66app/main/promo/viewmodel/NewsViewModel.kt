/*
 * Loads promotions one page at a time from PromoRepository and posts a loading result, then a
 * success or error result, to result. page holds the next page to request: it goes up after each
 * success and returns to 1 through resetPage.
 */
package com.tortador.c66app.main.promo.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.repository.PromoRepository
import com.tortador.c66app.repository.ResponseData
import com.tortador.sdklib.net.response.PromoRsp
import io.reactivex.rxjava3.functions.Consumer
import org.hl.libary.utils.ext.applyOn
import org.hl.libary.utils.ext.disposedBy

class NewsViewModel(
    private val repository: PromoRepository
) : BaseViewModel() {
    val result = MutableLiveData<ResponseData<PromoRsp>>()
    var page = 1
    fun loadPromos() {
        result.postValue(ResponseData.newLoading())
        repository.getPromo(page)
            .applyOn()
            .subscribe(Consumer<PromoRsp>{
                result.postValue(ResponseData.newSuccess(it))
                // Goes up even when the returned page is empty, so the next call asks for the page
                // after it.
                page++
            }, Consumer<Throwable> {
                result.postValue(toResponseData(it))
            })
            .disposedBy(disposables)
    }
    fun resetPage() {
        page = 1
    }
}
