package org.hl.libary.utils.ext

import android.view.View

/** [view] VISIBLE when [visible], else GONE. */
fun visibleOrGone(view: View, visible: Boolean) {
    view.visibleOrGone(visible)
}
