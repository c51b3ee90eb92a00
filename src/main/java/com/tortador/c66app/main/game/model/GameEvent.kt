/*
 * Holds one game url as a mutable field on a data class.
 */
package com.tortador.c66app.main.game.model

data class GameEvent(var url: String)
