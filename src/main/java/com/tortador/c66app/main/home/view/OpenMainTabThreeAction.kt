/*
 * (View) -> Unit handler that forwards a tap through performEntryAction to
 * EntryUtil.openMainTabThree without using the view.
 */
package com.tortador.c66app.main.home.view

import android.view.View
import com.tortador.c66app.utils.EntryUtil

object OpenMainTabThreeAction : (View) -> Unit {

    override fun invoke(view: View) {
        performEntryAction(view)
    }

    private fun performEntryAction(view: View) {
        EntryUtil.openMainTabThree()
    }
}
