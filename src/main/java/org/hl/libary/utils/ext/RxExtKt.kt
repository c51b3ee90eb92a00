package org.hl.libary.utils.ext

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/** Works on the IO scheduler and delivers on the main thread. */
fun <T : Any> Single<T>.applyOn(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** Works on the IO scheduler and delivers on the main thread. */
fun <T : Any> Observable<T>.applyOn(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** Adds the subscription to [disposables], so clearing them cancels it. */
fun Disposable.disposedBy(disposables: CompositeDisposable): Disposable {
    disposables.add(this)
    return this
}
