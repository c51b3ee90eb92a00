package org.hl.libary.utils

import android.content.Context
import android.widget.Toast

object ToastUtils {

    /** A short system toast; null or empty text shows nothing. */
    @JvmStatic
    fun showToast(context: Context?, msg: String?) {
        if (context == null || msg.isNullOrEmpty()) return
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }
}
