package com.tortador.c66app.common.model

/**
 * The day the advert popup was last shown and how many times it was shown that day, kept as JSON.
 */
data class AdvTimesDate(var date: String?, var times: Int)
