// Stand-in for anko-commons' org.jetbrains.anko dimension helpers (anko is not served by any registry).
package org.jetbrains.anko

import android.content.Context
import android.view.View
import androidx.annotation.DimenRes

/** A dimension resource in whole pixels. */
fun Context.dimen(@DimenRes resource: Int): Int = resources.getDimensionPixelSize(resource)

fun View.dimen(@DimenRes resource: Int): Int = context.dimen(resource)

/** dp to pixels. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
