package com.tortador.sdklib.net.response

/**
 * One cell of an amount grid.
 */
data class CommonGridObj(
    var id: String = "",
    var content: String = "",
    var isChecked: Boolean = false
)
