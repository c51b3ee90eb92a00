/*
 * Singleton LockClickListener for the GSY video player's lock control callback.
 */
package com.tortador.c66app.main.home.view

import android.view.View
import com.shuyu.gsyvideoplayer.listener.LockClickListener

object BgoHomeFragmentLockClickListener : LockClickListener {
    override fun onClick(view: View?, lock: Boolean) {
    }
}
