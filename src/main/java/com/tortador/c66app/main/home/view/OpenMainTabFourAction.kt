/*
 * (View) -> Unit handler that forwards a tap through performEntryZeroAction to
 * EntryUtil.openMainTabFour without using the view.
 */
package com.tortador.c66app.main.home.view

import android.view.View
import com.tortador.c66app.utils.EntryUtil

object OpenMainTabFourAction : (View) -> Unit {

    override fun invoke(view: View) {
        performEntryZeroAction(view)
    }

    private fun performEntryZeroAction(view: View) {
        EntryUtil.openMainTabFour()
    }
}
