/*
 * A LinearLayout button whose whole look is built in code from XML attributes: a state-list
 * background, an optional mask layer, text colors and size, and an optional text gradient. Init
 * inflates the layout, then initAttributes reads every attribute before recycling the typed array
 * and builds the drawables through SelectorFactory. A click turns off clickability, can show the
 * progress bar and the loading text, and then calls the listener; startLoading does the same from
 * code. restore, or stopLoading, makes the button clickable again, hides the progress bar, shows
 * defaultText again and resets the root's alpha.
 */
package com.hl.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.hl_ui.R
import org.hl.libary.log.util.Dip2PixleUtil
import org.hl.libary.utils.SelectorFactory
import org.hl.libary.utils.ext.getColorIgnoreVersion
import org.hl.libary.utils.ext.getString
import org.hl.libary.utils.ext.gone
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.or
import org.hl.libary.utils.ext.show

/**
 * des: 通用按钮
 *
 *      注意：该按钮所有样式，都在代码中动态修改
 */
class SubmitButton2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * When true, a click shows the progress bar and swaps in loadingText; otherwise the click only
     * hides the bar.
     */
    private var useLoading = false
    private var defaultText: String? = null
    private var loadingText: String? = null
    /**
     * Comma-separated color strings for a text shader; setText reapplies it every time because the
     * gradient width depends on the text length.
     */
    private var textGradient: String? = null
    /**
     * The single listener shared by setOnSubmitListener and mListener, invoked by both the click
     * handler and startLoading.
     */
    private var submitListener: (() -> Unit)? = null

    fun setOnSubmitListener(listener: (() -> Unit)?) {
        this.submitListener = listener
    }

    /**
     * A second accessor for submitListener; setting either one replaces the listener used by
     * clicks and startLoading.
     */
    var mListener: (() -> Unit)?
      get() = submitListener
       set(value) {
           submitListener = value
       }

    init {
        View.inflate(context, R.layout.widget_submit_button2, this)
        initAttributes(context, attrs, defStyleAttr)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Passing defStyleAttr lets theme defaults for this styleable apply when the XML leaves an
        // attribute out.
        val typed = context.obtainStyledAttributes(attrs, R.styleable.SubmitButton2, defStyleAttr, 0)
        val radius = typed.getDimensionPixelSize(R.styleable.SubmitButton2_radius, 0).toFloat()
        val bgNormal = typed.getColor(R.styleable.SubmitButton2_bg_normal, getColorIgnoreVersion(R.color.yellow_ff6533))
        val bgPressed = typed.getColor(R.styleable.SubmitButton2_bg_pressed, getColorIgnoreVersion(R.color.yellow_ff6533))
        val bgUnable = typed.getColor(R.styleable.SubmitButton2_bg_unable, getColorIgnoreVersion(R.color.yellow_ff9f80))
        val strokeColor = typed.getColor(R.styleable.SubmitButton2_stroke_color, Color.TRANSPARENT)
        val strokeWidth = typed.getDimensionPixelSize(R.styleable.SubmitButton2_stroke_width, 0)

        defaultText = typed.getString(R.styleable.SubmitButton2_text)
        loadingText = typed.getString(R.styleable.SubmitButton2_text_loading)
        val textNormal = typed.getColor(R.styleable.SubmitButton2_text_normal, getColorIgnoreVersion(R.color.white))
        val textPressed = typed.getColor(R.styleable.SubmitButton2_text_pressed, getColorIgnoreVersion(R.color.white))
        val textUnable = typed.getColor(R.styleable.SubmitButton2_text_unable, getColorIgnoreVersion(R.color.gray_ffd4c7))
        // getDimensionPixelSize returns pixels, so the 22dp default is converted to pixels to
        // match.
        val textSize = typed.getDimensionPixelSize(R.styleable.SubmitButton2_cb_text_size, Dip2PixleUtil.dp2px(context, 22f))

        useLoading = typed.getBoolean(R.styleable.SubmitButton2_use_loading, false)
        // Background gradient strings take the form "angle color,color", for example "90
        // #FF0000,#0000FF"; createBackground parses them.
        val bgNormalGradient = typed.getString(R.styleable.SubmitButton2_bg_normal_gradient)
        val bgPressedGradient = typed.getString(R.styleable.SubmitButton2_bg_pressed_gradient)
        textGradient = typed.getString(R.styleable.SubmitButton2_text_normal_gradient)
        val maskNormal = typed.getColor(R.styleable.SubmitButton2_mask_normal, Color.TRANSPARENT)
        val maskPressed = typed.getColor(R.styleable.SubmitButton2_mask_pressed, Color.TRANSPARENT)
        val maskOffset = typed.getDimensionPixelSize(R.styleable.SubmitButton2_mask_offset, 0)
        val paddingVertical = typed.getDimensionPixelSize(R.styleable.SubmitButton2_paddingVertical, 0)

        typed.recycle()

        // 设置btn背景
        background = SelectorFactory.BuilderStateList().normal(createBackground(bgNormal, radius, bgNormalGradient, strokeColor, strokeWidth))
                .pressed(createBackground(bgPressed, radius, bgPressedGradient, strokeColor, strokeWidth))
                .unable(bgUnable, radius).build()

        // 设置mask
        if (maskOffset != 0) {
            // Only with a non-zero offset does the inner root get its own state-list background,
            // built from the mask colors, the same radius and maskOffset.
            findViewById<ConstraintLayout>(R.id.root).background = SelectorFactory.BuilderStateList().normal(maskNormal, radius, maskOffset, 0)
                    .pressed(maskPressed, radius, maskOffset, 0).build()
        }

        // 设置text
        applyTextColors(textNormal, textPressed, textUnable)
        // COMPLEX_UNIT_PX is used because textSize is already in pixels; a scaled unit would scale
        // it a second time.
        findViewById<TextView>(R.id.tv).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())

        // 设置文本
        setText()
        // Vertical padding goes on the inner root, and its horizontal padding is forced to 0.
        findViewById<ConstraintLayout>(R.id.root).setPadding(0, paddingVertical, 0, paddingVertical)

        // 设置点击监听
        onSafeClick {
            // Clearing isClickable blocks repeat clicks until restore sets it back.
            isClickable = false
            if (useLoading) {
                findViewById<ProgressBar>(R.id.progress).show()
                loadingText?.let { setText(it) }
            } else {
                findViewById<ProgressBar>(R.id.progress).gone()
            }
            // mListener reads submitListener, so a listener set through either setter is reached
            // here.
            mListener?.invoke()
        }
    }

    // 创建背景
    private fun createBackground(color: Int, radius: Float, bgGradient: String?, strokeColor: Int, strokeWidth: Int): Drawable {
        // Both stay null when the string is blank, and gradientColors stays null if parsing fails,
        // so the builder then receives null for it.
        var orientation: GradientDrawable.Orientation? = null
        var gradientColors: IntArray? = null

        if (!bgGradient.isNullOrBlank()) {
            try {
                val split = bgGradient.split(" ")
                val gradientDirection = split[0]
                val gradientColorList = split[1]
                // The parsed angle goes through the library's or(); any value not listed, such as
                // 0 or 60, maps to LEFT_RIGHT.
                val orientationVal = gradientDirection.toIntOrNull().or()
                orientation = when (orientationVal) {
                    45 -> GradientDrawable.Orientation.BL_TR
                    90 -> GradientDrawable.Orientation.BOTTOM_TOP
                    135 -> GradientDrawable.Orientation.BR_TL
                    180 -> GradientDrawable.Orientation.RIGHT_LEFT
                    225 -> GradientDrawable.Orientation.TR_BL
                    270 -> GradientDrawable.Orientation.TOP_BOTTOM
                    315 -> GradientDrawable.Orientation.TL_BR
                    else -> GradientDrawable.Orientation.LEFT_RIGHT
                }
                // If the color part is missing, split[1] throws before orientation is set; if a
                // color is bad, parseColor throws after orientation is set. The catch below
                // handles both cases.
                gradientColors = gradientColorList.split(",").map { Color.parseColor(it) }.toIntArray()
            } catch (e: Exception) {
                println("设置的渐变参数不合法 ${e.message}")
            }
        }

        return SelectorFactory.BuilderGradient()
                .radius(radius)
                .color(color)
                .stroke(strokeColor, strokeWidth)
                .gradientOrientation(orientation)
                .gradientColors(gradientColors)
                .build()
    }

    // 设置文本颜色
    private fun applyTextColors(textNormalColor: Int, textPressedColor: Int, textUnableColor: Int) {
        SelectorFactory.BuilderColorStateList()
                .colorList(textNormalColor, textPressedColor, unable = textUnableColor).build().apply {
            findViewById<TextView>(R.id.tv).setTextColor(this)
        }
    }

    private fun applyTextGradient(color1: Int, color2: Int) {
        // The shader end is estimated as text size times character count: 20px text with 5
        // characters gives a gradient from 0 to 100px, and CLAMP holds color2 beyond that.
        val x = findViewById<TextView>(R.id.tv).paint.textSize * findViewById<TextView>(R.id.tv).text.length
        val linearGradient = LinearGradient(0f, 0f, x, 0f, color1, color2, Shader.TileMode.CLAMP)
        findViewById<TextView>(R.id.tv).paint.shader = linearGradient
        findViewById<TextView>(R.id.tv).invalidate()
    }

    // 开始加载
    fun startLoading() {
        // Forces useLoading on, so the progress bar and loadingText appear whatever the XML said,
        // then calls the listener directly, as a click would.
        useLoading = true
        isClickable = false
        if (useLoading) {
            findViewById<ProgressBar>(R.id.progress).show()
            loadingText?.let { setText(it) }
        } else {
            findViewById<ProgressBar>(R.id.progress).gone()
        }
        submitListener?.invoke()
    }

    // 恢复默认
    fun restore() {
        isClickable = true
        findViewById<ProgressBar>(R.id.progress).gone()
        // Calling setText with no argument shows defaultText again and reapplies any text
        // gradient; the alpha reset undoes setDisabledAppearance.
        setText()
        findViewById<ConstraintLayout>(R.id.root).alpha = 1f
    }

    /** Ends the loading state: same as [restore]. */
    fun stopLoading() = restore()

    // 设置禁用样式
    fun setDisabledAppearance() {
        // Only dims the root; isEnabled and isClickable are left unchanged, so clicks still fire.
        findViewById<ConstraintLayout>(R.id.root).alpha = 0.5f
    }

    /**
     * Changes only the stored default; the visible text changes on the next setText() or restore.
     */
    fun setTextDefault(textRes: Int) {
        this.defaultText = textRes.getString()
    }

    fun setTextDefault(text: String) {
        this.defaultText = text
    }

    fun setText(textRes: Int) {
        setText(textRes.getString())
    }

    /**
     * The default argument is read at each call, so setText() shows whatever defaultText holds
     * now. A gradient with fewer than two colors, or with a bad color, throws inside the try and
     * is ignored, and any color after the second is unused.
     */
    fun setText(text: String? = this.defaultText) {
        findViewById<TextView>(R.id.tv).text = text
        textGradient?.let { gradient ->
            try {
                val gradientColors = gradient.split(",").map { Color.parseColor(it) }
                applyTextGradient(gradientColors[0], gradientColors[1])
            } catch (e: Exception) {
                // 渐变参数不合法时忽略
            }
        }
    }

    fun setUseLoading(use: Boolean = true) {
        // Affects only later clicks; startLoading sets it to true in any case.
        this.useLoading = use
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Passes the state to the inner TextView, whose ColorStateList from applyTextColors holds
        // the unable color.
        findViewById<TextView>(R.id.tv).isEnabled = enabled
    }
}
