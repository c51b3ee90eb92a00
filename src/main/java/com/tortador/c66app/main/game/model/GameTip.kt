package com.tortador.c66app.main.game.model

/**
 * Selectable tip entry; gameType is optional and defaults to null.
 */
class GameTip(
    var desid: Int,
    var name: String,
    var isSelected: Boolean,
    var gameType: Int? = null
) {
    // GamesFragment reads the game kind as category.
    val category: Int?
        get() = gameType
}
