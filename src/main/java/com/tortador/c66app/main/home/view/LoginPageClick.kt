/*
 * Click listener that calls EntryUtil.openLoginPage and ignores the possibly null view.
 */
package com.tortador.c66app.main.home.view

import android.view.View
import com.tortador.c66app.utils.EntryUtil

object LoginPageClick : View.OnClickListener {

    override fun onClick(view: View?) {
        EntryUtil.openLoginPage()
    }
}
