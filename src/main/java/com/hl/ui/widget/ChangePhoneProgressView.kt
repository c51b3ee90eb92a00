/*
 * Renders a two-step progress header inside this ConstraintLayout. The layout is inflated once,
 * and each assignment to progress restyles the step icons, the second step's label and the
 * selection marker.
 */
package com.hl.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.example.hl_ui.R
import com.example.hl_ui.databinding.LayoutChangePhoneProgressBinding

import org.hl.libary.utils.ext.getColorIgnoreVersion
import org.hl.libary.utils.ext.show
import org.hl.libary.utils.ext.visibleOrGone

class ChangePhoneProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: LayoutChangePhoneProgressBinding

    init {
        // View.inflate with this as root attaches the layout's views here and returns this view,
        // so bind finds the children by id; binding is ready before any progress assignment.
        binding = LayoutChangePhoneProgressBinding.bind(View.inflate(context, R.layout.layout_change_phone_progress, this))
    }


    /**
     * The initializer does not run the setter, so the layout's own defaults show until progress is
     * first assigned. Values other than 1, 2 and 3 are stored but change no view.
     */
    var progress: Int = 1
        set(value) {
            field = value

            // Example: 2 keeps step two's disabled icon and gray label and shows viewSelect, while
            // 3 switches step two to the enabled icon and black label. The connecting line stays
            // gray in every case.
            when (progress) {
                1, 2 -> {
                    binding.viewStepOne.setBackgroundResource(R.drawable.icon_change_phone_enable)
                    binding.viewStepLine.setBackgroundResource(R.color.gray_cccccc)
                    binding.viewStepTwo.setBackgroundResource(R.drawable.icon_change_phone_disable)


                    binding.tvStepTwo.setTextColor(getColorIgnoreVersion(R.color.gray_b7b7b7))
                    binding.viewSelect.visibleOrGone(progress == 2)
                }

                3 -> {
                    binding.viewStepOne.setBackgroundResource(R.drawable.icon_change_phone_enable)
                    binding.viewStepLine.setBackgroundResource(R.color.gray_cccccc)
                    binding.viewStepTwo.setBackgroundResource(R.drawable.icon_change_phone_enable)
                    binding.tvStepTwo.setTextColor(getColorIgnoreVersion(R.color.black_222222))
                    binding.viewSelect.show()
                }
            }

        }

    /** Java-style setter the screens call. */
    @JvmName("progressOf")
    fun setProgress(step: Int) {
        // JvmName keeps this from clashing with the property's generated setter on the JVM.
        // Assigning the property runs the same restyling.
        progress = step
    }
}
