package org.hl.libary.log.util

import android.content.Context
import android.content.res.Resources

object Dip2PixleUtil {

    /**
     * dp to px, rounded to the nearest pixel: 16dp at density 3.0 gives 48. A null context uses
     * the system display metrics.
     */
    @JvmStatic
    fun dp2px(context: Context?, dpValue: Float): Int {
        val density = (context?.resources ?: Resources.getSystem()).displayMetrics.density
        return (dpValue * density + 0.5f).toInt()
    }
}
