/*
 * Holds library-wide constants and an application Context taken from ContextUtil.
 */
package org.hl.libary

import android.annotation.SuppressLint
import android.content.Context
import org.hl.libary.utils.ContextUtil

class LibGlobals {

    companion object {
        /**
         * Assigned when the companion first loads; later reads reuse that Context unless
         * reassigned.
         */
        @SuppressLint("StaticFieldLeak")
        var context: Context = ContextUtil.getContext()
        const val KEY_INTENT_JUMP_DATA: String = "KEY_INTENT_JUMP_DATA"

        val LIB_LOG_TAG : String = "hlapp"
    }
}
