/*
 * Builds a confirm dialog whose layout is made in code: a bold title, a message and a row of two
 * text buttons inside a white rounded panel. Callers chain the setters on Builder, and each setter
 * returns the same builder. In init, BaseDialog.Builder receives the root view and the two button
 * views. A button tap ends in onClick, which dismisses first and then calls OnListener, choosing
 * onConfirm or onCancel by which view was tapped.
 */
package com.hl.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.hl.libary.base.BaseDialog
import org.hl.libary.log.util.Dip2PixleUtil

/**
 * A title, a message and Cancel / Confirm buttons. Either button closes the dialog, then tells the
 * listener.
 */
object MessageDialog {

    /**
     * Only onConfirm must be implemented; onCancel has an empty default, so a listener that
     * ignores cancel needs one method.
     */
    interface OnListener {
        fun onConfirm(dialog: BaseDialog?)

        fun onCancel(dialog: BaseDialog?) {}
    }

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        private val titleView: TextView
        private val messageView: TextView
        private val cancelView: TextView
        private val confirmView: TextView
        private var listener: OnListener? = null

        /**
         * The title starts hidden and appears only after setTitle gets non-empty text; the message
         * view has no such rule and keeps its padding even when empty.
         */
        init {
            val pad = dp(20f)
            titleView = TextView(context).apply {
                textSize = 17f
                setTextColor(Color.parseColor("#222222"))
                setTypeface(typeface, Typeface.BOLD)
                gravity = Gravity.CENTER
                visibility = View.GONE
            }
            messageView = TextView(context).apply {
                textSize = 14f
                setTextColor(Color.parseColor("#666666"))
                gravity = Gravity.CENTER
                setPadding(0, dp(12f), 0, dp(20f))
            }
            cancelView = button(context, "#999999")
            confirmView = button(context, "#FF6533")
            // Both buttons have width 0 and weight 1, so they split the row evenly; when setCancel
            // hides the cancel button, confirm's weight stands alone and it fills the whole row.
            val buttons = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                addView(cancelView, LinearLayout.LayoutParams(0, dp(44f), 1f))
                addView(confirmView, LinearLayout.LayoutParams(0, dp(44f), 1f))
            }
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(pad, pad, pad, dp(8f))
                minimumWidth = dp(280f)
                background = GradientDrawable().apply {
                    setColor(Color.WHITE)
                    cornerRadius = dp(12f).toFloat()
                }
                addView(titleView)
                addView(messageView)
                addView(buttons)
            }
            setContentView(root)
            // Hands both buttons to the base builder; their taps are handled in the onClick
            // override below.
            setOnClickListener(cancelView, confirmView)
        }

        fun setTitle(title: CharSequence?): Builder {
            titleView.text = title
            titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            return this
        }

        fun setMessage(message: CharSequence?): Builder {
            messageView.text = message
            return this
        }

        fun setConfirm(text: CharSequence?): Builder {
            confirmView.text = text
            return this
        }

        /** Null or empty hides the cancel button. */
        fun setCancel(text: CharSequence?): Builder {
            cancelView.text = text
            cancelView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            return this
        }

        fun setListener(listener: OnListener?): Builder {
            this.listener = listener
            return this
        }

        override fun onClick(view: View) {
            // The dialog is read before dismiss, so the listener receives the dialog that was
            // shown.
            val dialog = getDialog()
            dismiss()
            // An identity check: confirm calls onConfirm, and any other clicked view, here the
            // cancel button, calls onCancel.
            if (view === confirmView) listener?.onConfirm(dialog) else listener?.onCancel(dialog)
        }

        private fun button(context: Context, color: String) = TextView(context).apply {
            textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor(color))
        }

        private fun dp(value: Float) = Dip2PixleUtil.dp2px(context, value)
    }
}
