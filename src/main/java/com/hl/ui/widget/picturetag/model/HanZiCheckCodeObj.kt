package com.hl.ui.widget.picturetag.model

/**
 * One tap of the word-click captcha, in pixels of the original captcha picture.
 */
data class HanZiCheckCodeObj(val x: Int, val y: Int)
