package com.tortador.sdklib.net.bgresponse

/**
 * Slider position sent with a block-puzzle captcha check.
 */
data class Point(
    var x: Double = 0.0,
    var y: Double = 0.0
)
