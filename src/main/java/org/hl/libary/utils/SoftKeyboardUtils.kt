package org.hl.libary.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import org.hl.libary.utils.ext.getActivity

object SoftKeyboardUtils {

    /**
     * Hides the soft keyboard of the activity behind [context], whatever view has the focus. A
     * context without an activity does nothing.
     */
    @JvmStatic
    fun hideSoftKeyboard(context: Context?) {
        val activity: Activity = context.getActivity() ?: return
        val view: View = activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
