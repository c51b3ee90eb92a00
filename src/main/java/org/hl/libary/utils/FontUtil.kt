/*
 * Sets a TextView's typeface to bold sans-serif, medium-weight sans-serif or the default typeface;
 * a null view is ignored.
 */
package org.hl.libary.utils

import android.graphics.Typeface
import android.widget.TextView

/**
 * Font weights of the system sans-serif family.
 */
object FontUtil {

    @JvmStatic
    fun boldFont(textView: TextView?) {
        textView?.typeface = Typeface.create("sans-serif", Typeface.BOLD)
    }

    @JvmStatic
    fun mediumFont(textView: TextView?) {
        textView?.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }

    @JvmStatic
    fun defaultFont(textView: TextView?) {
        textView?.typeface = Typeface.DEFAULT
    }
}
