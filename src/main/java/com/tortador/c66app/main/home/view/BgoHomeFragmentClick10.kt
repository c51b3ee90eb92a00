/*
 * Stateless singleton usable wherever a (View) -> Unit click callback is expected.
 */
package com.tortador.c66app.main.home.view

import android.view.View

object BgoHomeFragmentClick10 : (View) -> Unit {
    override fun invoke(v: View) {
    }
}
