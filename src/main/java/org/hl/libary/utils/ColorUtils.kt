package org.hl.libary.utils

import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ColorUtils {

    /**
     * "#RRGGBB" or "#AARRGGBB" to a color int; text that does not parse gives transparent.
     */
    @JvmStatic
    fun getColor(colorString: String?): Int {
        return try {
            Color.parseColor(colorString?.trim())
        } catch (e: Exception) {
            Color.TRANSPARENT
        }
    }

    /** A color resource of the app. */
    @JvmStatic
    fun getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(ContextUtil.getContext(), colorRes)
}
