package com.hl.ui.popu

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import org.hl.libary.action.AnimAction

/**
 * Popups over a dimmed screen. The content view keeps its own layout params' size; its
 * contentView is a dimming frame that holds it, so findViewById on it still finds the content's
 * views.
 */
object PopuWindowUtils {

    private const val DIM_COLOR = "#80000000"

    /**
     * A dialog-like popup centered on the screen of [anchor]. Back dismisses it; taps outside the
     * content do not.
     */
    @JvmStatic
    fun showPopupWindow(activity: Activity?, contentView: View, anchor: View?): PopupWindow {
        return showDimmed(contentView, anchorOf(activity, anchor), Gravity.CENTER, dismissOnOutside = false, animStyle = AnimAction.ANIM_DEFAULT)
    }

    /** Same as [showPopupWindow]. */
    @JvmStatic
    fun show(activity: Activity?, contentView: View, anchor: View?): PopupWindow =
        showPopupWindow(activity, contentView, anchor)

    /**
     * A sheet sliding up from the bottom of the screen of [anchor]; a tap on the dimmed area or
     * back dismisses it.
     */
    @JvmStatic
    fun showPopup(activity: Activity?, contentView: View, anchor: View?): PopupWindow {
        return showDimmed(contentView, anchorOf(activity, anchor), Gravity.BOTTOM, dismissOnOutside = true, animStyle = AnimAction.ANIM_BOTTOM)
    }

    /**
     * A drop-down right below [anchor], as wide as it; a tap outside dismisses it.
     */
    @JvmStatic
    fun showPopup(contentView: View, anchor: View): PopupWindow {
        detach(contentView)
        val popup = PopupWindow(contentView, anchor.width.takeIf { it > 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isOutsideTouchable = true
        popup.showAsDropDown(anchor)
        return popup
    }

    private fun showDimmed(contentView: View, anchor: View, gravity: Int, dismissOnOutside: Boolean, animStyle: Int): PopupWindow {
        detach(contentView)
        val frame = FrameLayout(anchor.context)
        frame.setBackgroundColor(Color.parseColor(DIM_COLOR))
        val source = contentView.layoutParams
        val params = FrameLayout.LayoutParams(
            source?.width ?: if (gravity == Gravity.BOTTOM) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            source?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT,
            gravity
        )
        frame.addView(contentView, params)
        // Taps on the content itself must not reach the frame.
        contentView.isClickable = true
        val popup = PopupWindow(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isClippingEnabled = false
        popup.animationStyle = animStyle
        if (dismissOnOutside) frame.setOnClickListener { popup.dismiss() }
        popup.showAtLocation(anchor.rootView, Gravity.CENTER, 0, 0)
        return popup
    }

    /** Without an anchor the popup goes over the activity's window. */
    private fun anchorOf(activity: Activity?, anchor: View?): View =
        anchor ?: checkNotNull(activity?.window?.decorView) { "an anchor view or an activity is needed" }

    private fun detach(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
