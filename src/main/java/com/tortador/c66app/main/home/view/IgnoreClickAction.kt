/*
 * (View) -> Unit handler for views whose clicks should have no effect.
 */
package com.tortador.c66app.main.home.view

import android.view.View

object IgnoreClickAction : (View) -> Unit {

    override fun invoke(view: View) {
        ignoreClick(view)
    }

    private fun ignoreClick(view: View) {
        // Intentionally does nothing.
    }
}
