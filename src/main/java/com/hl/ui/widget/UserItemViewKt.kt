/*
 * Adds a TextView extension that turns on uniform autosizing between min and max sp in 1 sp steps.
 */
@file:JvmName("UserItemViewKt")

package com.hl.ui.widget

import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat

fun TextView.adjustSize(min: Int = 3, max: Int = 100) {
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
        this,
        min,
        max,
        1,
        TypedValue.COMPLEX_UNIT_SP
    )
}
