package com.tortador.c66app.main.user.model

/**
 * One platform entry of the game filter lists; index is its row position, platformId is empty
 * for the "All" entry.
 */
data class GameFiter(
    var index: Int,
    var platformId: String,
    var platformName: String,
    var selected: Boolean = false
)
