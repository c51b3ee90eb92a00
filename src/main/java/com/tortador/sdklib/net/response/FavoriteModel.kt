/*
 * Mutable data class holding one game entry's text fields and integer flags; each property
 * defaults to an empty string or zero.
 */
package com.tortador.sdklib.net.response

/**
 * Because every property has a default, it can be built with no arguments, and equality and copy
 * cover all twenty fields.
 */
data class FavoriteModel (
    var exCode: String="",
    var gameFree: Int=0,
    var gameHotValue: String="",
    var gameId: String="",
    var gameImage: String="",
    var gameKind: String="",
    var gameName: String="",
    var gameType: Int=0,
    var hotFlag: Int=0,
    var isUpHot: Int=0,
    var newFlag: Int =0,
    var payLine: Int=0,
    var platformCode: String="",
    var platformName: String="",
    var poolFlag: Int=0,
    var popularity: Int=0,
    var preferenceFlag: Int=0,
    var recommendFlag: Int=0,
    var tryFlag: Int=0,
    var typeUrl: String="",
)
