package com.tortador.c66app.utils

import com.tortador.c66app.App
import org.hl.libary.utils.SPUtils

/**
 * String settings of the app, kept by the helper library's SPUtils.
 */
object SPTool {

    fun get(key: String, defValue: String): String = SPUtils.getString(key, defValue, App.shared()) ?: defValue

    fun put(key: String, value: String) = SPUtils.putString(key, value, App.shared())
}
