/*
 * Draws a row of page dots for a MagicIndicator pager. fractions holds a selection weight from 0
 * to 1 for each dot. The pager callbacks fill it, and onDraw turns each weight into both a radius
 * between 3dp and 4dp and a color between the two colors. The array is rebuilt lazily whenever its
 * size differs from circleCount and is seeded from currentIndex; notifyDataSetChanged empties it
 * to force that rebuild.
 */
package com.hl.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import org.hl.libary.log.util.Dip2PixleUtil

/**
 * Page dots for a MagicIndicator: one dot per page, centred; the current page's dot is larger and
 * in [selectedCircleColor], and the dots grow and shrink along with a swipe.
 */
class ScaleCircleNavigator(context: Context) : View(context), IPagerNavigator {

    /**
     * The count changes the measured width, hence requestLayout as well as invalidate; the two
     * color setters only need a redraw.
     */
    var circleCount: Int = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var normalCircleColor: Int = Color.LTGRAY
        set(value) {
            field = value
            invalidate()
        }

    var selectedCircleColor: Int = Color.GRAY
        set(value) {
            field = value
            invalidate()
        }

    private val minRadius = Dip2PixleUtil.dp2px(context, 3f).toFloat()
    private val maxRadius = Dip2PixleUtil.dp2px(context, 4f).toFloat()
    private val spacing = Dip2PixleUtil.dp2px(context, 8f).toFloat()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** How selected each dot is, 0 to 1. */
    private var fractions = FloatArray(0)

    private var currentIndex = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Every dot reserves the maximum diameter; e.g. 5 dots with maxRadius 4dp and spacing 8dp
        // give 5×8 + 4×8 = 72dp, plus padding.
        val wanted = (circleCount * maxRadius * 2 + (circleCount - 1).coerceAtLeast(0) * spacing).toInt() +
            paddingLeft + paddingRight
        val height = (maxRadius * 2).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (circleCount <= 0) return
        ensureFractions()
        val total = circleCount * maxRadius * 2 + (circleCount - 1) * spacing
        // Centres the row: the first centre is half the leftover width plus one radius, and each
        // next centre is one diameter plus spacing further on.
        var cx = (width - total) / 2f + maxRadius
        val cy = height / 2f
        for (i in 0 until circleCount) {
            val f = fractions[i]
            paint.color = blend(normalCircleColor, selectedCircleColor, f)
            // A weight of 0.5 gives 3 + (4 − 3) × 0.5 = 3.5dp and a color halfway between the two.
            canvas.drawCircle(cx, cy, minRadius + (maxRadius - minRadius) * f, paint)
            cx += maxRadius * 2 + spacing
        }
    }

    private fun ensureFractions() {
        if (fractions.size != circleCount) {
            fractions = FloatArray(circleCount)
            if (circleCount > 0) fractions[currentIndex.coerceIn(0, circleCount - 1)] = 1f
        }
    }

    private fun blend(from: Int, to: Int, f: Float): Int {
        // Linear per channel, alpha included; f of 0 returns from, and f of 1 returns to.
        fun mix(a: Int, b: Int) = (a + (b - a) * f).toInt()
        return Color.argb(
            mix(Color.alpha(from), Color.alpha(to)), mix(Color.red(from), Color.red(to)),
            mix(Color.green(from), Color.green(to)), mix(Color.blue(from), Color.blue(to))
        )
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (circleCount <= 0) return
        ensureFractions()
        fractions.fill(0f)
        // During a swipe the weight moves from position to the next dot: position 2 with offset
        // 0.3 gives dot 2 a weight of 0.7 and dot 3 a weight of 0.3, with all others 0.
        fractions[position.coerceIn(0, circleCount - 1)] = 1f - positionOffset
        if (position + 1 < circleCount) fractions[position + 1] = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        // Stored before the count check, so a later rebuild of fractions marks this page.
        currentIndex = position
        if (circleCount <= 0) return
        ensureFractions()
        fractions.fill(0f)
        fractions[position.coerceIn(0, circleCount - 1)] = 1f
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onAttachToMagicIndicator() {
    }

    override fun onDetachFromMagicIndicator() {
    }

    override fun notifyDataSetChanged() {
        fractions = FloatArray(0)
        requestLayout()
        invalidate()
    }
}
