package com.tortador.c66app.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.EditText
import android.widget.LinearLayout

/**
 * An input field in a row: the layout's hint, textColor, textColorHint and textSize go to its
 * editText.
 */
class CustomSelEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val editText: EditText = EditText(context)

    init {
        orientation = HORIZONTAL
        // obtainStyledAttributes needs the attribute ids in ascending order.
        val a = context.obtainStyledAttributes(
            attrs,
            intArrayOf(android.R.attr.textSize, android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.hint)
        )
        if (a.hasValue(0)) editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0).toFloat())
        a.getColorStateList(1)?.let { editText.setTextColor(it) }
        a.getColorStateList(2)?.let { editText.setHintTextColor(it) }
        editText.hint = a.getText(3)
        a.recycle()
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }
}
