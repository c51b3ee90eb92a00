package com.tortador.sdklib.net.response

/**
 * Date range picked for the record lists; when changeTime is false the lists keep their dates and
 * only reload.
 */
data class DateFilterModel(
    var type: Int = 0,
    var position: Int = 0,
    var starTime: String = "",
    var endTIme: String = "",
    var changeTime: Boolean = false
)
