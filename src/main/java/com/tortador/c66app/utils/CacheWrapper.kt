/*
 * Caches what a subclass's fetchData returns, so repeated load calls share one request and its
 * latest value. The first load creates a BehaviorSubject and starts the fetch on the io scheduler,
 * then pushes the result or error into it on the main thread. Later loads return the same subject,
 * which replays its latest value.
 */
package com.tortador.c66app.utils

import android.annotation.SuppressLint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

abstract class CacheWrapper<T : Any> {

    private var cachedSubject: BehaviorSubject<T>? = null
    abstract fun fetchData(): Observable<T>
    fun clear() {
        cachedSubject = null
    }

    @SuppressLint("CheckResult")
    fun load(forceRefresh: Boolean = false): Observable<T> {

        if (forceRefresh) {
            clear()
        }

        // the first load starts the fetch; later loads share the cached subject
        val bs: BehaviorSubject<T>
        if (cachedSubject == null) {
            bs = BehaviorSubject.create()
            cachedSubject = bs
            fetchData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bs.onNext(it)
                }, {
                    bs.onError(it)
                })
        } else {
            bs = cachedSubject!!
        }
        // An error clears the cache, so the next load starts a new fetch.
        return bs.doOnError {
            clear()
        }
    }
}
