/*
 * A ConstraintLayout item that shows a label over a state background and switches between an
 * inactive and an active look through the progress property. The init block inflates and binds the
 * layout before applyAttributes reads the XML attributes. This order matters because the progress
 * setter writes into the binding and uses the colors and background resources that those
 * attributes fill in. Set progress to 1, 2 or 3 after construction to restyle the item; any other
 * value is stored but leaves the views as they were.
 */
package com.hl.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.hl_ui.R
import com.example.hl_ui.databinding.LayoutProgressItemBinding
import org.hl.libary.utils.ext.getColorIgnoreVersion
import org.hl.libary.utils.ext.gone
import org.hl.libary.utils.ext.show
import org.jetbrains.anko.backgroundResource

/**
 *  des: 进度条item
 */
class ProgressItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: LayoutProgressItemBinding
    private var text: String = ""
    private var iconUnableRes: Int = -1
    private var iconEnableRes: Int = -1
    private var textColorUnable: Int = -1
    private var textColorEnable: Int = -1

    /**
     * 进度状态：1未激活样式，2激活样式，3激活样式并显示选中标记
     */
    var progress = 1
        set(value) {
            field = value
            // Values 2 and 3 differ only in whether viewSelect is shown, so moving from 3 to 2
            // keeps the enabled colors and background and hides the mark.
            when (value) {
                1 -> {
                    binding.tvState.setTextColor(textColorUnable)
                    binding.viewStateBg.backgroundResource = iconUnableRes
                    binding.viewSelect.gone()
                }
                2 -> {
                    binding.tvState.setTextColor(textColorEnable)
                    binding.viewStateBg.backgroundResource = iconEnableRes
                    binding.viewSelect.gone()
                }
                3 -> {
                    binding.tvState.setTextColor(textColorEnable)
                    binding.viewStateBg.backgroundResource = iconEnableRes
                    binding.viewSelect.show()
                }
            }
        }

    init {
        // View.inflate with this as root attaches the layout to this view, and bind then finds its
        // children; this must come before applyAttributes, because the progress setter uses
        // binding.
        binding = LayoutProgressItemBinding.bind(View.inflate(context, R.layout.layout_progress_item, this))
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Runs only when attrs is non-null; without attributes the fields keep their initial
        // values and no style is applied here.
        attrs?.run {
            var typedArray = context.obtainStyledAttributes(this, R.styleable.ProgressItemView)
            text = typedArray.getString(R.styleable.ProgressItemView_pt_text) ?: ""
            iconUnableRes = typedArray.getResourceId(R.styleable.ProgressItemView_pt_icon_unable, 0)
            iconEnableRes = typedArray.getResourceId(R.styleable.ProgressItemView_pt_icon_enable, -1)
            textColorUnable = typedArray.getColor(R.styleable.ProgressItemView_pt_text_color_unable, getColorIgnoreVersion(R.color.gray_b7b7b7))
            textColorEnable = typedArray.getColor(R.styleable.ProgressItemView_pt_text_color_enable, getColorIgnoreVersion(R.color.black_222222))
            typedArray.recycle()

            binding.tvState.text = text
            // Assigning through the setter, unlike the field initializer, styles the views now
            // that colors and icons are loaded.
            progress = 1
        }
    }

}
