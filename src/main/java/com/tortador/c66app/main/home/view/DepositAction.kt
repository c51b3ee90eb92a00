/*
 * (View) -> Unit click handler that routes a tap through a private helper to
 * EntryUtil.openDeposit.
 */
package com.tortador.c66app.main.home.view

import android.view.View
import com.tortador.c66app.utils.EntryUtil

object DepositAction : (View) -> Unit {

    override fun invoke(view: View) {
        performEntryAction(view)
    }

    private fun performEntryAction(view: View) {
        EntryUtil.openDeposit()
    }
}
