package com.tortador.c66app.utils

import android.content.Context
import com.tortador.c66app.App

/**
 * String settings kept in the app's own shared preferences file.
 */
object SPTool {
    private const val FILE_NAME = "c66_sp"

    private fun sp() = App.shared().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun get(key: String, defValue: String): String = sp().getString(key, defValue) ?: defValue

    fun put(key: String, value: String) {
        sp().edit().putString(key, value).apply()
    }
}
