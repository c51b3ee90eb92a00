/*
 * Shows the dialog_loading layout as a dialog with a transparent window background, so only the
 * layout's own content is visible.
 */
package com.tortador.c66app.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.tortador.c66app.R

class LoadingDialog(context: Context, val isCancelable: Boolean = false) :
    Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_loading)
        // With the default false, the back key does not dismiss the dialog.
        setCancelable(isCancelable)
    }
}
