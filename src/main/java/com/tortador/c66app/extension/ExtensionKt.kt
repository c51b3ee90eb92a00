/*
 * Extension helpers for fragment transactions on the child fragment manager, for walking views and
 * contexts up to a pager or activity, for showing plain toasts and for hiding views.
 */
package com.tortador.c66app.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager2.widget.ViewPager2

import com.tortador.c66app.App

fun Fragment.addChildFragment(fragment: Fragment, container: Int, TAG: String = "") {
    // TAG names both the fragment and the back-stack entry, so a back press pops this add.
    childFragmentManager.beginTransaction().add(container, fragment, TAG).addToBackStack(TAG).commit()
}

fun Fragment.removeChildFragment(fragment: Fragment, TAG: String = "") {
    childFragmentManager.beginTransaction().remove(fragment).commit()
    // Runs the committed removal at once, so the fragment is already gone when this returns.
    childFragmentManager.executePendingTransactions()
}

fun  Fragment.replaceChildFragment(fragment: Fragment, frameId: Int,
                                    onBackStack: Boolean = false, tag: String? = null) {
    val transaction = childFragmentManager.beginTransaction()
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
    // replace removes every fragment currently in frameId before adding. With onBackStack the
    // entry is unnamed, so it cannot be popped by name.
    transaction.replace(frameId, fragment, tag)
    if (onBackStack) {
        transaction.addToBackStack(null)
    }
    transaction.commit()
}

/**
 * The ViewPager2 holding this fragment's view, or null when there is none.
 */
fun Fragment.enclosingPager(): ViewPager2? {
    var parent = view?.parent
    while (parent != null && parent !is ViewPager2) parent = parent.parent
    return parent as? ViewPager2
}

/**
 * Walks the ContextWrapper chain to find the hosting activity, or null if there is none.
 */
fun Context.toActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        // An Application context ends here with null, since its base context is not a
        // ContextWrapper.
        context = context.baseContext
    }
    return null
}

fun String.toast(context: Context = App.shared(), length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, this, length).show()
}

fun View.setGone() {
    visibility = View.GONE
}
