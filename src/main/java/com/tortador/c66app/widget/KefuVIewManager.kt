/*
 * Adds a floating customer-service button at the bottom-end of an activity's content frame; a tap
 * starts the chat.
 */
package com.tortador.c66app.widget

import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.tortador.c66app.R
import com.tortador.c66app.utils.ChatUtil

/**
 * Puts the customer-service button in the bottom right corner of an activity; a tap opens the
 * chat. An activity gets the button once.
 */
class KefuVIewManager {

    fun show(activity: Activity, bottomMargin: Float) {
        // Returns without adding anything when no content frame is found.
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        // The tag marks the button, so a repeated show on the same activity returns here instead
        // of stacking a second button.
        if (content.findViewWithTag<View>(TAG) != null) return
        val view = activity.layoutInflater.inflate(R.layout.view_kefu, content, false)
        view.tag = TAG
        view.setOnClickListener { ChatUtil.startChat() }
        val metrics = activity.resources.displayMetrics
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.END
        )
        // The caller's bottom margin is in dp: 80f at density 3.0 becomes 240 pixels. The end
        // margin is a fixed 16dp.
        params.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomMargin, metrics).toInt()
        params.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, metrics).toInt()
        content.addView(view, params)
    }

    private companion object {
        const val TAG = "kefu_view"
    }
}
