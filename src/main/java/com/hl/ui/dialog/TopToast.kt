/*
 * Shows a colored text banner as a custom-view Toast pinned to the top edge. Every public method
 * ends in display with one of four colors from the companion. The string-resource overloads first
 * resolve the text through the application context. display drops null or empty text, moves itself
 * onto the main looper when called from another thread, then builds a padded, rounded TextView and
 * shows it for the short duration.
 */
package com.hl.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import org.hl.libary.log.util.Dip2PixleUtil
import org.hl.libary.utils.ContextUtil

/**
 * A short message banner at the top of the screen, colored by kind. Null or empty text shows
 * nothing. Safe to call from any thread.
 */
class TopToast(context: Context?) {

    /**
     * Only the application context is kept, so a passed Activity is not held by this object; when
     * null is passed, ContextUtil supplies the context.
     */
    private val context: Context = (context ?: ContextUtil.getContext()).applicationContext

    fun show(msg: CharSequence?) = display(msg, COLOR_MESSAGE)

    fun show(@StringRes resId: Int) = show(context.getString(resId))

    /**
     * show, showMessage, showInfo and showTip all use the message color; showNotice and
     * showWarning share the warning color.
     */
    fun showMessage(msg: CharSequence?) = display(msg, COLOR_MESSAGE)

    fun showInfo(msg: CharSequence?) = display(msg, COLOR_MESSAGE)

    fun showInfo(@StringRes resId: Int) = showInfo(context.getString(resId))

    fun showTip(msg: CharSequence?) = display(msg, COLOR_MESSAGE)

    fun showNotice(msg: CharSequence?) = display(msg, COLOR_WARNING)

    fun showWarning(msg: CharSequence?) = display(msg, COLOR_WARNING)

    fun showError(msg: CharSequence?) = display(msg, COLOR_ERROR)

    fun showError(@StringRes resId: Int) = showError(context.getString(resId))

    fun showSuccess(msg: CharSequence?) = display(msg, COLOR_SUCCESS)

    fun showSuccess(@StringRes resId: Int) = showSuccess(context.getString(resId))

    fun showSuccessRes(@StringRes resId: Int) = showSuccess(resId)

    private fun display(msg: CharSequence?, color: Int) {
        // The empty check runs before the thread check, so empty text is never posted.
        if (msg.isNullOrEmpty()) return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The posted call re-enters display on the main thread, where the looper check passes
            // and the toast is built.
            Handler(Looper.getMainLooper()).post { display(msg, color) }
            return
        }
        val padH = Dip2PixleUtil.dp2px(context, 16f)
        val padV = Dip2PixleUtil.dp2px(context, 12f)
        val text = TextView(context).apply {
            this.text = msg
            setTextColor(Color.WHITE)
            textSize = 14f
            gravity = Gravity.CENTER
            setPadding(padH, padV, padH, padV)
            background = GradientDrawable().apply {
                setColor(color)
                cornerRadius = Dip2PixleUtil.dp2px(context, 8f).toFloat()
            }
        }
        @Suppress("DEPRECATION")
        Toast(context).apply {
            view = text
            duration = Toast.LENGTH_SHORT
            // FILL_HORIZONTAL stretches the banner across the screen width; the y offset puts it
            // 48dp below the top.
            setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, Dip2PixleUtil.dp2px(context, 48f))
        }.show()
    }

    private companion object {
        val COLOR_MESSAGE = Color.parseColor("#E6333333")
        val COLOR_SUCCESS = Color.parseColor("#E603A65A")
        val COLOR_WARNING = Color.parseColor("#E6FF9800")
        val COLOR_ERROR = Color.parseColor("#E6E53935")
    }
}
