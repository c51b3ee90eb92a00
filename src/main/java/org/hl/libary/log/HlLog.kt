package org.hl.libary.log

import android.util.Log
import org.hl.libary.LibGlobals

object HlLog {

    /**
     * Logs at info level under the library tag; a null message logs "null".
     */
    @JvmStatic
    fun i(msg: String?) {
        Log.i(LibGlobals.LIB_LOG_TAG, msg ?: "null")
    }
}
