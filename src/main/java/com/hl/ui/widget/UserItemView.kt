/*
 * Builds a settings-style row on a rounded RelativeLayout: a left icon and label, a right text
 * with hint, a right icon, a notification count badge and a dot. Construction inflates the row
 * layout into this view and binds it. It then reads the UserItemView XML attributes and applies
 * them to the children, falling back to fixed colours, sizes and a gray right arrow when an
 * attribute is absent. After construction, callers change the row through the exposed children,
 * through setNotifyCount for the badge and through setPoint for the dot.
 */
package com.hl.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import com.aries.ui.view.radius.RadiusRelativeLayout
import com.example.hl_ui.R
import com.example.hl_ui.databinding.LayoutUserItemBinding
import org.hl.libary.log.util.Dip2PixleUtil
import org.hl.libary.utils.ext.gone
import org.hl.libary.utils.ext.getColorIgnoreVersion
import org.hl.libary.utils.ext.show
import org.hl.libary.utils.ext.visibleOrGone

class UserItemView : RadiusRelativeLayout {

    /**
     * Set once in the two-argument constructor before initAttrs runs; the three text and icon
     * properties below read from it on each access, so they return the bound child views.
     */
    val binding: LayoutUserItemBinding
    val leftText: TextView
        get() = binding.tvLeft

    val rightIcon: ImageView
        get() = binding.ivRight

    val rightText: TextView
        get() = binding.tvRight

    /**
     * Delegates with null attributes, so every value comes from the defaults in initAttrs.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflating with this as root attaches the layout's views to this row, and binding against
        // the result lets initAttrs and the public setters reach the children.
        binding = LayoutUserItemBinding.bind(inflate(context, R.layout.layout_user_item, this))
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.UserItemView)
        // -1 marks an absent icon attribute; the check below then leaves the left image with
        // whatever the layout gives it.
        val iconId = ta.getResourceId(R.styleable.UserItemView_uiv_icon, -1)
        val rightIcon = ta.getResourceId(
            R.styleable.UserItemView_uiv_right_icon,
            R.drawable.icon_gray_arrow_right
        )

        val leftTxt = ta.getString(R.styleable.UserItemView_uiv_left_txt)
        val rightTxt = ta.getString(R.styleable.UserItemView_uiv_right_txt)
        val rightHintTxt = ta.getString(R.styleable.UserItemView_uiv_right_txt_hint)

        val leftTextColor = ta.getColor(
            R.styleable.UserItemView_uiv_left_txt_color,
            getColorIgnoreVersion(R.color.black_222222)
        )
        val rightTextColor = ta.getColor(
            R.styleable.UserItemView_uiv_right_txt_color,
            getColorIgnoreVersion(R.color.gray_666666)
        )

        val rightHintTextColor = ta.getColor(
            R.styleable.UserItemView_uiv_right_txt_hint_color,
            getColorIgnoreVersion(R.color.gray_666666)
        )

        val showLeftIcon = ta.getBoolean(R.styleable.UserItemView_uiv_show_left_icon, true)
        val showRightIcon = ta.getBoolean(
            R.styleable.UserItemView_uiv_show_right_icon,
            true
        )
        // Sizes are read in pixels, with defaults converted from dp, and later applied as
        // COMPLEX_UNIT_PX, so they are not scaled a second time.
        val leftTxtSize = ta.getDimensionPixelSize(
            R.styleable.UserItemView_uiv_left_txt_size,
            Dip2PixleUtil.dp2px(context, 16f)
        )

        val rightTxtSize = ta.getDimensionPixelSize(
            R.styleable.UserItemView_uiv_right_txt_size,
            Dip2PixleUtil.dp2px(context, 14f)
        )
        // All values are copied out before recycling, since the TypedArray must not be read
        // afterwards.
        ta.recycle()

        binding.let {
            if (iconId != -1) {
                it.ivLeft.setImageResource(iconId)
            }

            it.ivLeft.visibleOrGone(showLeftIcon)

            it.tvLeft.text = leftTxt
            it.tvLeft.setTextColor(leftTextColor)
            it.tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTxtSize.toFloat())

            it.tvRight.text = rightTxt
            // The hint only shows while the right text is empty, for example when uiv_right_txt is
            // not set.
            it.tvRight.hint = rightHintTxt
            it.tvRight.setTextColor(rightTextColor)
            it.tvRight.setHintTextColor(rightHintTextColor)
            it.tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTxtSize.toFloat())

            it.ivRight.setImageResource(rightIcon)
            it.ivRight.visibleOrGone(showRightIcon)
        }
    }

    /**
     * Hides the badge for null, zero or negative counts; otherwise it shows the count as text
     * capped at two digits: 5 gives "5", 99 gives "99", 150 gives "99+".
     */
    fun setNotifyCount(count: Int? = null) {
        if (count == null || count <= 0) {
            binding.tvNotifyCount.gone()
        } else {
            val string =
                if (count in 1..99) count.toString() else "99+"
            binding.tvNotifyCount.show().let {
                binding.tvNotifyCount.text = string
                // Turns on uniform autosizing so longer labels such as "99+" shrink to fit the
                // badge.
                binding.tvNotifyCount.adjustSize()
            }
        }
    }

    /**
     * Shows the dot by default; pass false to hide it.
     */
    fun setPoint(toShow: Boolean = true) {
        binding.viewPoint.visibleOrGone(toShow)
    }

}
