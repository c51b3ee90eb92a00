/*
 * Toggles a password field between masked and plain text with an eye drawable in the right
 * compound slot. The init block forces a password inputType, installs the icon and calls
 * applyVisibility. Each ACTION_UP inside the icon strip flips passwordShown and calls
 * applyVisibility again, which swaps the transformation method and the icon's alpha.
 */
package com.hl.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import org.hl.libary.log.util.Dip2PixleUtil

/**
 * Password field, hidden by default, with an eye button at the end that shows or hides the text
 * (faded while hidden).
 */
open class PasswordEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val eyeIcon: Drawable? =
        ContextCompat.getDrawable(context, android.R.drawable.ic_menu_view)?.mutate()?.apply {
            val size = Dip2PixleUtil.dp2px(context, 20f)
            setBounds(0, 0, size, size)
        }

    private var passwordShown = false

    init {
        // Set in code, so any inputType given in XML is replaced by text-password.
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        val drawables = compoundDrawables
        setCompoundDrawables(drawables[0], drawables[1], eyeIcon, drawables[3])
        applyVisibility()
    }

    private fun applyVisibility() {
        // Changing the transformation method can move the cursor, so the selection end is saved
        // and then restored, clamped to the text length; -1 (no selection) is left alone.
        val selection = selectionEnd
        transformationMethod =
            if (passwordShown) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        // 255 is fully opaque while the text is shown; 110 dims the icon while the text is masked.
        eyeIcon?.alpha = if (passwordShown) 255 else 110
        if (selection >= 0) setSelection(selection.coerceAtMost(text?.length ?: 0))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (eyeIcon != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - totalPaddingRight && event.x <= width - paddingRight
        ) {
            passwordShown = !passwordShown
            applyVisibility()
            return true
        }
        return super.onTouchEvent(event)
    }
}
