/*
 * The text layout draws this span in two passes. drawBackground fills each quoted line across its
 * full width. drawLeadingMargin paints the stripe inside the indent that getLeadingMargin
 * reserves.
 */
package org.hl.libary.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import android.text.style.LineBackgroundSpan

/**
 * Block-quote style: a filled background behind the quoted lines and a vertical stripe of
 * [stripeWidth] px at the start, the text indented by stripe plus [gap] px.
 */
class QuoteSpanClass(
    private val backgroundColor: Int,
    private val stripeColor: Int,
    private val stripeWidth: Float,
    private val gap: Float
) : LeadingMarginSpan, LineBackgroundSpan {

    /**
     * Truncates the sum for first and later lines alike: a 4.5 px stripe with an 8.3 px gap gives
     * 12 px.
     */
    override fun getLeadingMargin(first: Boolean): Int = (stripeWidth + gap).toInt()

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        val style = p.style
        val color = p.color
        p.style = Paint.Style.FILL
        p.color = stripeColor
        // dir is the paragraph direction (+1 or -1), so the stripe grows from x toward the text: x
        // 0 and width 6 give 0 to 6.
        c.drawRect(x.toFloat(), top.toFloat(), x + dir * stripeWidth, bottom.toFloat(), p)
        // The paint is shared with text drawing, so its style and color are restored afterwards.
        p.style = style
        p.color = color
    }

    override fun drawBackground(
        c: Canvas, p: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, lnum: Int
    ) {
        val color = p.color
        p.color = backgroundColor
        c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), p)
        p.color = color
    }
}
