/*
 * Tracks one touch gesture from down to up. The down records the finger's screen position and the
 * view's translation. A move past the system touch slop turns the gesture into a drag that shifts
 * the translation by the finger's offset. The up or cancel then either animates a dragged view to
 * a side edge or passes the event to FrameLayout so a click can fire. The fields carry state
 * between the events of one gesture and are reset on each down.
 */
package com.tortador.c66app.widget.floating

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * A view that floats over an activity's content and can be dragged; a tap without dragging is a
 * click. After a drag it moves to the nearer side edge when snapsToEdge says so.
 */
open class BaseFloatingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Distance in pixels, scaled for the device, that a finger may travel before the gesture
     * counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var startTranslationX = 0f
    private var startTranslationY = 0f
    private var dragging = false

    open fun snapsToEdge(): Boolean = true

    /**
     * Intercepting every event keeps children from taking touches, so drag and click are handled
     * here even when the touch starts on a child.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw coordinates are screen-relative, so they stay steady while the view moves
                // under the finger; view-relative x and y would shift with every move.
                downRawX = event.rawX
                downRawY = event.rawY
                startTranslationX = translationX
                startTranslationY = translationY
                dragging = false
                super.onTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                // With a slop of 24 px, dx of 30 starts a drag, while dx 5 and dy 10 do not.
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true
                    // ends the press so no click follows the drag
                    super.onTouchEvent(MotionEvent.obtain(event).apply { action = MotionEvent.ACTION_CANCEL })
                }
                if (dragging) {
                    // Translation is the start value plus the total offset rather than a sum of
                    // per-move deltas, so no rounding drift builds up.
                    translationX = startTranslationX + dx
                    translationY = startTranslationY + dy
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    if (snapsToEdge()) moveToEdge()
                } else {
                    // Only a gesture that never became a drag reaches super here, and that is
                    // where a press turns into a click.
                    super.onTouchEvent(event)
                }
                dragging = false
            }
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true
    }

    private fun moveToEdge() {
        // With no View parent there is no width to compare against, so the view stays where it was
        // dropped.
        val parent = parent as? View ?: return
        // Centre in parent coordinates: parent 1080 wide, view 160 wide at left 900, dropped with
        // translationX -600 gives 900 - 600 + 80 = 380, which is below 540. The target is then
        // -900, putting the left edge at 0. On the right half the target is 1080 - 160 - 900 = 20,
        // putting the right edge flush.
        val center = left + translationX + width / 2f
        val target = if (center < parent.width / 2f) -left.toFloat() else (parent.width - width - left).toFloat()
        animate().translationX(target).setDuration(200).start()
    }
}
