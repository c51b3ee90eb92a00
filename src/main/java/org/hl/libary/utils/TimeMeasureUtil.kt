/*
 * Logs milliseconds elapsed since the last start call under tag TimeMeasure; one shared start time
 * serves every caller.
 */
package org.hl.libary.utils

import android.util.Log

/**
 *
 * 描述： 耗时计算
 *
 */
object TimeMeasureUtil {

    private var mStart: Long = 0L
    fun start() {
        mStart = System.currentTimeMillis()
    }

    fun end(event: String = "") {
        val end = System.currentTimeMillis()
        Log.i("TimeMeasure", "event=$event take=${end - mStart}")
    }

}
