package org.hl.libary.action

/**
 * Window animation styles for [org.hl.libary.base.BaseDialog.Builder.setAnimStyle].
 */
object AnimAction {

    /** Slides in from and out to the bottom of the screen. */
    const val ANIM_BOTTOM: Int = android.R.style.Animation_InputMethod

    /** Fades in and out. */
    const val ANIM_DEFAULT: Int = android.R.style.Animation_Dialog
}
