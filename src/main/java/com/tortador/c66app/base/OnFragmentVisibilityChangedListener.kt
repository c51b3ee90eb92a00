/*
 * Callback for reporting a fragment's change between visible and hidden.
 */
package com.tortador.c66app.base

/**
 * Fragment 可见状态改变
 */
interface OnFragmentVisibilityChangedListener {
    fun onFragmentVisibilityChanged(visible: Boolean)
}
