/*
 * A rounded container that inflates layout_tag_view into itself and exposes the delete icon and
 * left text through the binding. No XML attributes are read.
 */
package com.tortador.c66app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.aries.ui.view.radius.RadiusLinearLayout
import com.tortador.c66app.R
import com.tortador.c66app.databinding.LayoutTagViewBinding

class TagView @JvmOverloads constructor( context: Context,attrs: AttributeSet? = null) :
    RadiusLinearLayout(context, attrs) {

    val binding : LayoutTagViewBinding = LayoutTagViewBinding.bind(View.inflate(context, R.layout.layout_tag_view,this))

    val deleteIcon : ImageView get() = binding.ivDelete
    val leftText : TextView get() = binding.tvLeft

    // Settable properties
    var isPlatform: Boolean = false

    init {

        initAttributes(context, attrs)
        // Set after initAttributes, so every new instance starts with isPlatform true until a
        // caller changes it.
        isPlatform = true
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // 不读取XML自定义属性
    }

}
