/*
 * Stateless (View) -> Unit callback that ignores its view and calls EntryUtil.openMainTabFour.
 */
package com.tortador.c66app.main.home.view

import android.view.View
import com.tortador.c66app.utils.EntryUtil

object BgoHomeFragmentClick9 : (View) -> Unit {
    override fun invoke(v: View) {
        EntryUtil.openMainTabFour()
    }
}
