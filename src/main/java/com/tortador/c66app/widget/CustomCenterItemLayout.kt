package com.tortador.c66app.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.tortador.c66app.R

/**
 * One row of the personal information form: the label (android:text) on the left, the value on the
 * right, and a "Select" text for rows filled from a picker (android:editable="false"); a description
 * line (setDesc) goes under the row. A row whose value is set from the server turns read-only.
 */
class CustomCenterItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val labelView = TextView(context)
    private val contentView = EditText(context)
    private val selectView = TextView(context)
    private val descView = TextView(context)
    private val editable: Boolean

    /** The value last set from the server; an edited text row counts as changed when it differs. */
    private var savedContent = ""
    private var changed = false

    init {
        orientation = VERTICAL
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        setPadding(padding, padding, padding, padding)
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text, android.R.attr.editable))
        labelView.text = a.getText(0)
        editable = a.getBoolean(1, true)
        a.recycle()

        val row = LinearLayout(context)
        row.orientation = HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        labelView.setTextColor(context.getColor(R.color.gray_666666))
        contentView.background = null
        contentView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        contentView.setTextColor(context.getColor(R.color.black_222222))
        contentView.setSingleLine()
        selectView.text = "Select >"
        selectView.setTextColor(context.getColor(R.color.yellow_ff6533))
        row.addView(labelView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        row.addView(contentView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(selectView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        descView.setTextColor(context.getColor(R.color.gray_999999))
        descView.visibility = View.GONE
        addView(descView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        if (editable) {
            selectView.visibility = View.GONE
        } else {
            setContentEditable(false)
        }
    }

    private fun setContentEditable(enable: Boolean) {
        contentView.isEnabled = enable
        contentView.isFocusable = enable
        contentView.isFocusableInTouchMode = enable
        contentView.isClickable = enable
        contentView.isLongClickable = enable
    }

    /** Shows the value saved on the server; a non-empty value can no longer be changed. */
    fun setTitle(title: String?) {
        savedContent = title ?: ""
        changed = false
        contentView.setText(savedContent)
        if (savedContent.isNotEmpty()) {
            setContentEditable(false)
            selectView.visibility = View.GONE
        }
    }

    fun setDesc(desc: String?) {
        descView.text = desc
        descView.visibility = if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Sets the value; [isChanged] true marks a new choice to submit, false a saved read-only value. */
    fun setItemContent(isChanged: Boolean, content: String?) {
        changed = isChanged
        contentView.setText(content ?: "")
        if (!isChanged) {
            savedContent = content ?: ""
            setContentEditable(false)
            selectView.visibility = View.GONE
        }
    }

    fun getTvSelct(): TextView = selectView

    fun getItemContent(): String = contentView.text.toString()

    fun isContentChanged(): Boolean = changed || (editable && getItemContent() != savedContent)
}
