package com.hl.utils

import android.content.Context

object ScreenUtil {

    /** The display width in pixels. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

}
