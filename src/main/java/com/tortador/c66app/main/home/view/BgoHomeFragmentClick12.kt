/*
 * Stateless click listener that ignores the clicked view and calls EntryUtil.openLoginPage.
 */
package com.tortador.c66app.main.home.view

import android.view.View
import com.tortador.c66app.utils.EntryUtil

object BgoHomeFragmentClick12 : View.OnClickListener {
    override fun onClick(v: View?) {
        EntryUtil.openLoginPage()
    }
}
