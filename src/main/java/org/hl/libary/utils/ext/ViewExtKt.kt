package org.hl.libary.utils.ext

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Makes the view VISIBLE and returns it. */
fun <T : View> T.show(): T {
    visibility = View.VISIBLE
    return this
}

/** GONE: hidden and taking no space. */
fun View.gone() {
    visibility = View.GONE
}

/** INVISIBLE: hidden but keeping its space. */
fun View.hide() {
    visibility = View.INVISIBLE
}

/** VISIBLE when [visible], else GONE. */
fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** A color resource resolved against the view's context (and its theme). */
@ColorInt
fun View.getColorIgnoreVersion(@ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
