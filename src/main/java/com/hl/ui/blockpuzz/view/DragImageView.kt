package com.hl.ui.blockpuzz.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar

/**
 * Slider captcha: the background picture with the puzzle piece on its left edge, and a slider
 * under it that moves the piece sideways. When the slider is let go the listener gets the piece's
 * left edge in pixels of the background picture.
 */
class DragImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun interface DragListenner {
        fun onDrag(position: Double)
    }

    private val coverView = ImageView(context)
    private val blockView = ImageView(context)
    private val seekBar = SeekBar(context)
    private var cover: Bitmap? = null
    private var block: Bitmap? = null
    private var dragListenner: DragListenner? = null

    init {
        orientation = VERTICAL
        coverView.adjustViewBounds = true
        coverView.scaleType = ImageView.ScaleType.FIT_XY
        blockView.scaleType = ImageView.ScaleType.FIT_XY
        val frame = FrameLayout(context)
        frame.addView(coverView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        frame.addView(blockView, FrameLayout.LayoutParams(0, 0))
        addView(frame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        seekBar.max = SLIDER_MAX
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                placeBlock()
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                val scale = scale()
                if (scale > 0f) dragListenner?.onDrag((blockView.translationX / scale).toDouble())
            }
        })
        coverView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> placeBlock() }
    }

    /**
     * Shows [cover] as the background and [block] as the piece, back at the left edge. A piece as
     * wide as the background (a placeholder) is not shown.
     */
    fun setUp(cover: Bitmap, block: Bitmap) {
        this.cover = cover
        this.block = block
        coverView.setImageBitmap(cover)
        blockView.setImageBitmap(block)
        blockView.visibility = if (block.width >= cover.width) View.GONE else View.VISIBLE
        seekBar.progress = 0
        placeBlock()
    }

    /** Whether the slider can be moved; either way it goes back to the start. */
    fun setSBUnMove(movable: Boolean) {
        seekBar.isEnabled = movable
        seekBar.progress = 0
    }

    fun setDragListenner(listener: DragListenner?) {
        dragListenner = listener
    }

    private fun scale(): Float {
        val width = cover?.width ?: return 0f
        return if (width > 0) coverView.width.toFloat() / width else 0f
    }

    private fun placeBlock() {
        val piece = block ?: return
        val scale = scale()
        if (scale <= 0f) return
        val width = (piece.width * scale).toInt()
        val height = (piece.height * scale).toInt()
        val params = blockView.layoutParams
        if (params.width != width || params.height != height) {
            params.width = width
            params.height = height
            blockView.layoutParams = params
        }
        val travel = (coverView.width - width).coerceAtLeast(0)
        blockView.translationX = travel * seekBar.progress.toFloat() / SLIDER_MAX
    }

    private companion object {
        const val SLIDER_MAX = 1000
    }
}
