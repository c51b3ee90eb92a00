/*
 * Click listener that calls EntryUtil.openLogin and ignores the nullable view.
 */
package com.tortador.c66app.main.home.view

import android.view.View
import com.tortador.c66app.utils.EntryUtil

object LoginClick : View.OnClickListener {

    override fun onClick(view: View?) {
        EntryUtil.openLogin()
    }
}
