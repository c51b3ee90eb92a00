/*
 * A view-taking function that ignores the view and calls EntryUtil.openTerms with argument 1
 * through onClickEntry.
 */
package com.tortador.c66app.main.user.view.loginandregister

import android.view.View
import com.tortador.c66app.utils.EntryUtil

class LoginFragmentInitView17 : Function1<View, Unit> {
    override fun invoke(it: View) {
        onClickEntry(it)
    }
    fun onClickEntry(it: View) {
        EntryUtil.openTerms(1)
    }
}
