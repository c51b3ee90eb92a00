/*
 * Adds a tap-to-clear icon to an EditText by placing a drawable in the right compound slot. A
 * TextWatcher and onFocusChanged decide whether the icon is there: only when the field is focused
 * and non-empty. onTouchEvent reads that slot back, so a tap clears the text only while the icon
 * is shown. Clearing the text fires the watcher, which then hides the icon.
 */
package com.hl.ui.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import org.hl.libary.log.util.Dip2PixleUtil

/**
 * EditText with a clear button at the end, shown while it has focus and text; tapping it empties
 * the field.
 */
open class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * The drawable is mutated so that setting its bounds leaves other users of the same system
     * icon alone; explicit 18dp bounds are needed because setCompoundDrawables uses the drawable's
     * own bounds.
     */
    private val clearIcon: Drawable? =
        ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)?.mutate()?.apply {
            val size = Dip2PixleUtil.dp2px(context, 18f)
            setBounds(0, 0, size, size)
        }

    init {
        setClearIconVisible(false)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (hasFocus()) setClearIconVisible(!s.isNullOrEmpty())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    fun setClearIconVisible(visible: Boolean) {
        val drawables = compoundDrawables
        // Slots 0, 1 and 3 (left, top, bottom) are passed back unchanged, so only the right slot
        // is replaced.
        setCompoundDrawables(drawables[0], drawables[1], if (visible) clearIcon else null, drawables[3])
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        setClearIconVisible(focused && !text.isNullOrEmpty())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawables[2]
        // The hit strip spans the right compound area, from where it starts to where the right
        // padding begins. Only ACTION_UP is tested, so the down event still reaches the EditText.
        if (icon != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - totalPaddingRight && event.x <= width - paddingRight
        ) {
            text?.clear()
            return true
        }
        return super.onTouchEvent(event)
    }
}
