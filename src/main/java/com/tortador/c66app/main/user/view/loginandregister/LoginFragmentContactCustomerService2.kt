/*
 * Dismisses the popup held in a shared reference when clicked; the reference must be non-null by
 * then.
 */
package com.tortador.c66app.main.user.view.loginandregister

import android.view.View
import android.widget.PopupWindow
import kotlin.jvm.internal.Ref

class LoginFragmentContactCustomerService2(private val popupWindowRef: Ref.ObjectRef<PopupWindow?>) : View.OnClickListener {
    override fun onClick(v: View) {
            popupWindowRef.element!!.dismiss()
        }
}
