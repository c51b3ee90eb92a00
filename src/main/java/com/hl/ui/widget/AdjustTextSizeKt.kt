package com.hl.ui.widget

import android.widget.TextView

/**
 * Shrinks the text to fit the view's bounds (uniform auto-size from 3 to 100 sp), e.g. "99+" in
 * a badge sized for one digit.
 */
fun TextView.adjustTextSize() = adjustSize()
