/*
 * Callback with no arguments, run by the notice popups' action button.
 */
package com.hl.utils

interface CommonEmptyCallBack {
    fun onCallback()
}
