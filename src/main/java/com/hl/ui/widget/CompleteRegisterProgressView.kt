/*
 * Shows a three-step progress bar and reports taps on its steps. Each assignment to progress
 * pushes a state value to each of the three step views and colors the two connecting lines. Taps
 * go to clickCallBack as (current progress, tapped step index), but only for steps the current
 * progress has reached.
 */
package com.hl.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat

import com.example.hl_ui.R
import com.example.hl_ui.databinding.LayoutRegisterCompleteProgressBinding

import org.hl.libary.utils.ext.getColorIgnoreVersion
import org.hl.libary.utils.ext.onSafeClick

class CompleteRegisterProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private lateinit var binding: LayoutRegisterCompleteProgressBinding

    init {
        binding = LayoutRegisterCompleteProgressBinding.bind(View.inflate(context, R.layout.layout_register_complete_progress, this))
        // binding must be assigned before this call, because the listeners are attached to its
        // views.
        initClickListeners()
    }

    /**
     * Declared after init, but the listeners read it only when tapped, by which time it holds null
     * or a set callback. When it is null, taps are dropped.
     */
    var clickCallBack:((step:Int,curStep:Int)->Unit)? = null


    /**
     * The initializer bypasses the setter, and only 1, 2 and 3 restyle anything. Each step view
     * gets 3 if that step is earlier than progress, 2 if it is the current one, and 1 if it is
     * later. For example, progress 2 gives personal 3, account 2 and upload 1.
     */
    var progress: Int = 1
        set(value) {
            field = value

            when (progress) {
                1 -> {
                    binding.ptPersonal.progress = 2
                    binding.ptAccount.progress = 1
                    binding.ptUploadId.progress = 1
                    binding.viewLineAccount.setBackgroundColor(getColorIgnoreVersion(R.color.gray_cccccc))
                    binding.viewLineUploadId.setBackgroundColor(getColorIgnoreVersion(R.color.gray_cccccc))
                }

                2 -> {
                    binding.ptPersonal.progress = 3
                    binding.ptAccount.progress = 2
                    binding.ptUploadId.progress = 1
                    // A line changes from gray to the accent color once the step after it is
                    // reached: at 2 only the line before account, at 3 both.
                    binding.viewLineAccount.setBackgroundColor(getColorIgnoreVersion(R.color.yellow_ff6533))
                    binding.viewLineUploadId.setBackgroundColor(getColorIgnoreVersion(R.color.gray_cccccc))
                }

                3 -> {
                    binding.ptPersonal.progress = 3
                    binding.ptAccount.progress = 3
                    binding.ptUploadId.progress = 2
                    binding.viewLineAccount.setBackgroundColor(getColorIgnoreVersion(R.color.yellow_ff6533))
                    binding.viewLineUploadId.setBackgroundColor(getColorIgnoreVersion(R.color.yellow_ff6533))
                }
            }
        }


    /** Java-style setters the screens call. */
    @JvmName("progressOf")
    fun setProgress(step: Int) {
        // JvmName avoids a JVM clash with the property's generated setter. Going through the
        // property keeps the restyling in one place.
        progress = step
    }

    @JvmName("clickCallBackOf")
    fun setClickCallBack(callBack: ((step: Int, curStep: Int) -> Unit)?) {
        // Replaces any earlier callback, and passing null stops tap reporting.
        clickCallBack = callBack
    }

    private fun initClickListeners() {
        binding.ptPersonal.onSafeClick{
            // The first step is reported at any progress, with index 0.
            clickCallBack?.invoke(progress,0)
        }
        binding.ptAccount.onSafeClick{
            // progress is read at tap time. With progress 1 an account tap is dropped, and with 2
            // or 3 it reports (progress, 1).
            if(progress>=2) clickCallBack?.invoke(progress,1)
        }
        binding.ptUploadId.onSafeClick{
            if(progress>=3) clickCallBack?.invoke(progress,2)
        }
    }


}
