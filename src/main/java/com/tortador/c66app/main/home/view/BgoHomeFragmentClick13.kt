/*
 * Stateless click listener that ignores the clicked view and calls EntryUtil.openLogin.
 */
package com.tortador.c66app.main.home.view

import android.view.View
import com.tortador.c66app.utils.EntryUtil

object BgoHomeFragmentClick13 : View.OnClickListener {
    override fun onClick(v: View?) {
        EntryUtil.openLogin()
    }
}
