// Stand-in for anko's org.jetbrains.anko view properties and SpannableStringBuilder helper (anko is not served by any
// registry).
package org.jetbrains.anko

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView

var View.backgroundResource: Int
    get() = throw UnsupportedOperationException("backgroundResource has no getter")
    set(value) = setBackgroundResource(value)

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) = setPadding(paddingLeft, paddingTop, paddingRight, value)

var TextView.textColor: Int
    get() = throw UnsupportedOperationException("textColor has no getter")
    set(value) = setTextColor(value)

/** Appends text with the given spans over it. */
fun SpannableStringBuilder.append(text: CharSequence, vararg spans: Any) {
    val textLength = text.length
    append(text)
    spans.forEach { span -> setSpan(span, length - textLength, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
}
