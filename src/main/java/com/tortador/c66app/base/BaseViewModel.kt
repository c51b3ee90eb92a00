/*
 * Base ViewModel that holds subscriptions until onCleared disposes them, and turns any Throwable
 * into an error ResponseData.
 */
package com.tortador.c66app.base

import androidx.lifecycle.ViewModel
import com.tortador.c66app.repository.ResponseData
import com.tortador.sdklib.exception.C66BizException
import com.tortador.sdklib.exception.ExceptionConstants
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ivi.net.base.netlibrary.model.ResponseModel
import org.hl.libary.utils.ext.or

/**
 * @description 基类 ViewModel
 */
abstract class BaseViewModel : ViewModel() {

    val disposables = CompositeDisposable()

    fun <T> toResponseData(e: Throwable?): ResponseData<T> {
        // Business exceptions keep their own header. Anything else, including null, becomes code
        // "-1" with the exception message, or "Unexpected Error" when there is none.
        val head: ResponseModel.Head? = when (e) {
            is C66BizException -> {
                e.rspHead
            }
            else -> {
                val msg: String = e?.message or "Unexpected Error"
                ExceptionConstants.createHead("-1", msg)
            }
        }
        return ResponseData.newError(head)
    }

    /**
     * Without the JvmName, the member and this extension would both compile to
     * toResponseData(Throwable) on the JVM and clash.
     */
    @JvmName("throwableToResponseData")
    fun <T> Throwable.toResponseData(): ResponseData<T> = toResponseData(this)

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
