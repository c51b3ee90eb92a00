/*
 * Base for the app's fragments: it inflates the layout id passed to the constructor and disposes
 * the shared subscriptions in onDestroy. Those subscriptions therefore outlive the fragment's view
 * and stay active until the fragment itself is destroyed.
 */
package com.tortador.c66app.base

import android.app.Activity
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hl.manager.LoadingManage
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * @description fragment基类
 */
abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    val disposables = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * This extension is callable only inside subclasses; a and b are left as no-ops.
     */
    fun TitleBar.initTitleBarEvent() {
        setOnTitleBarListener(object : OnTitleBarListener {
            // 返回按钮：关闭当前页面
            override fun c(v: View?) {
                (v?.context as Activity?)?.finish()
            }

            override fun a(v: View?) {}

            override fun b(v: View?) {}
        })
    }

    /**
     * The activity this fragment is attached to, or null when it is not attached.
     */
    fun getHostActivity(): FragmentActivity? = activity

    /**
     * requireActivity throws when the fragment is not attached, so call this only while attached.
     */
    fun showLoading(isShow: Boolean) {
        if (isShow) {
            LoadingManage.show(requireActivity())
        } else {
            LoadingManage.dismiss()
        }
    }
}
