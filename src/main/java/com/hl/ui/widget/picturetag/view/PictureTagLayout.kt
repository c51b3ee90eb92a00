package com.hl.ui.widget.picturetag.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import com.hl.ui.widget.picturetag.model.HanZiCheckCodeObj
import org.hl.libary.log.util.Dip2PixleUtil

/**
 * Overlay on the word-click captcha picture. Each tap puts a numbered mark where it landed; after
 * the third tap the listener gets the three points, divided by the picture's display scale so they
 * are in pixels of the original picture. Tapping a mark takes it and the later ones back.
 */
class PictureTagLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface ClickFinishListenner {
        fun onClickFinish(list: List<HanZiCheckCodeObj?>?)
    }

    private val points = mutableListOf<HanZiCheckCodeObj>()
    private val marks = mutableListOf<TextView>()
    private var listener: ClickFinishListenner? = null
    private var scale = 1f
    private var tagging = false

    /** Clears the marks and starts taking taps. */
    fun enableTagging() {
        removeAllViews()
        points.clear()
        marks.clear()
        tagging = true
    }

    fun setClickFinishListenner(listener: ClickFinishListenner?) {
        this.listener = listener
    }

    /** Display size over original size of the picture; 0 or less counts as 1. */
    fun setScal(scale: Number) {
        this.scale = scale.toFloat().takeIf { it > 0f } ?: 1f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!tagging) return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP && points.size < TAPS) {
            addMark(event.x, event.y)
            if (points.size == TAPS) {
                tagging = false
                listener?.onClickFinish(points.toList())
            }
        }
        return true
    }

    private fun addMark(x: Float, y: Float) {
        val size = Dip2PixleUtil.dp2px(context, 24f)
        val index = points.size
        val mark = TextView(context).apply {
            text = (index + 1).toString()
            setTextColor(Color.WHITE)
            textSize = 12f
            gravity = Gravity.CENTER
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor("#FF6533"))
            }
            translationX = x - size / 2f
            translationY = y - size / 2f
            setOnClickListener { removeFrom(index) }
        }
        addView(mark, LayoutParams(size, size))
        marks.add(mark)
        points.add(HanZiCheckCodeObj((x / scale).toInt(), (y / scale).toInt()))
    }

    private fun removeFrom(index: Int) {
        if (!tagging) return
        while (marks.size > index) {
            removeView(marks.removeAt(marks.size - 1))
            points.removeAt(points.size - 1)
        }
    }

    private companion object {
        const val TAPS = 3
    }
}
