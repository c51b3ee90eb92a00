/*
 * GSYVideoPlayer lock listener that receives lock toggles and takes no action.
 */
package com.tortador.c66app.main.home.view

import android.view.View
import com.shuyu.gsyvideoplayer.listener.LockClickListener

object VideoPlayerLockClick : LockClickListener {

    override fun onClick(view: View?, isLock: Boolean) {
    }

}
