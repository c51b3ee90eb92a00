package org.hl.libary.utils

import android.util.Log

object LogUtil {

    /** Logcat drops the rest of a line past about 4000 characters. */
    private const val CHUNK = 3000

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag ?: "", msg ?: "null")
    }

    /**
     * With [whole] a long message is logged in pieces so none of it is cut off.
     */
    @JvmStatic
    fun d(tag: String?, msg: String?, whole: Boolean) {
        val text = msg ?: "null"
        if (!whole || text.length <= CHUNK) {
            d(tag, text)
            return
        }
        text.chunked(CHUNK).forEach { d(tag, it) }
    }
}
