/*
 * Keeps the app's one loading dialog in a shared field. show finds the Activity behind the context
 * and ignores one that is finishing or destroyed. It keeps a dialog already showing for that same
 * Activity and replaces one showing for another. dismiss forgets the dialog first and closes it
 * only while its Activity is still alive.
 */
package com.hl.manager

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ProgressBar
import org.hl.libary.log.util.Dip2PixleUtil
import org.hl.libary.utils.ext.getActivity

/**
 * One modal loading spinner for the whole app. Showing again while it is up keeps the one
 * dialog; any dismiss call closes it.
 */
object LoadingManage {

    private var dialog: Dialog? = null

    @JvmStatic
    fun show(context: Context?) {
        val activity = context.getActivity() ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        val current = dialog
        if (current != null && current.isShowing) {
            // Identity check: a repeat show from the same Activity returns here rather than
            // stacking a second dialog.
            if (current.context.getActivity() === activity) return
            dismiss()
        }
        dialog = createDialog(activity).also { it.show() }
    }

    @JvmStatic
    fun showLoading(context: Context?) = show(context)

    @JvmStatic
    fun dismiss() {
        val current = dialog ?: return
        // Cleared before closing, so a later show builds a fresh dialog even when this one cannot
        // be dismissed.
        dialog = null
        val activity = current.context.getActivity()
        if (current.isShowing && activity != null && !activity.isDestroyed) {
            current.dismiss()
        }
    }

    @JvmStatic
    fun dismissLoading() = dismiss()

    @JvmStatic
    fun hideLoading() = dismiss()

    private fun createDialog(activity: Activity): Dialog {
        val size = Dip2PixleUtil.dp2px(activity, 80f)
        val box = FrameLayout(activity).apply {
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#99000000"))
                cornerRadius = Dip2PixleUtil.dp2px(activity, 10f).toFloat()
            }
            addView(ProgressBar(activity), FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER))
        }
        return Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(box, ViewGroup.LayoutParams(size, size))
            // Back presses and outside taps are ignored, so the user cannot close the spinner and
            // dismiss has to be called.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Zero dim leaves the screen behind unchanged; only the translucent rounded box shows.
            window?.setDimAmount(0f)
        }
    }
}
