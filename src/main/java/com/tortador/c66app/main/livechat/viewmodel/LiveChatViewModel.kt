/*
 * Fetches the live chat address from the repository and publishes loading, success or error states
 * through a LiveData that observers read.
 */
package com.tortador.c66app.main.livechat.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.repository.LiveChatRepository
import com.tortador.c66app.repository.ResponseData
import org.hl.libary.utils.ext.applyOn
import org.hl.libary.utils.ext.disposedBy

class LiveChatViewModel(private val repository: LiveChatRepository) : BaseViewModel() {

    val liveChatResult = MutableLiveData<ResponseData<String>>()

    fun fetchLiveChatAddress() {
        // Loading is posted before the request starts, and postValue can be called from any
        // thread, so the same call works whatever thread the callbacks run on.
        liveChatResult.postValue(ResponseData.newLoading())

        repository.getLiveChatAddress().applyOn().subscribe(
            {
                liveChatResult.postValue(ResponseData.newSuccess(it))
            },
            {
                liveChatResult.postValue(toResponseData(it))
            }
        ).disposedBy(disposables)

    }
}
