/*
 * A horizontal row built in code: the title from android:text fills the free width, and a sub
 * title set through setSubTitle sits right-aligned at the end.
 */
package com.tortador.c66app.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One row of a settings list: the title (android:text) on the left, a sub title on the right.
 */
class Item @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context)
    private val subTitleView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 16dp of padding on every side, converted to pixels; at density 2.0 this is 32 pixels.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        setPadding(padding, padding, padding, padding)
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        titleView.text = a.getText(0)
        a.recycle()
        subTitleView.gravity = Gravity.END
        // Width 0 with weight 1 gives the title whatever space the wrapped sub title leaves, so a
        // long title cannot push the sub title out of the row.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(subTitleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setSubTitle(subTitle: CharSequence?) {
        subTitleView.text = subTitle
    }
}
