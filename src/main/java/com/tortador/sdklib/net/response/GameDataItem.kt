/*
 * Holds one game entry as plain values. Every property has a default, so an instance can be built
 * with no arguments, and any field left out stays an empty string or zero.
 */
package com.tortador.sdklib.net.response

import java.io.Serializable

/**
 * Equality, hashCode and copy cover every constructor property, so changing a var field such as
 * gameId changes the hash of an item already stored as a map key or set element. gameType defaults
 * to "0", unlike the other strings.
 */
data class GameDataItem(
    val exCode: String = "",
    val flag: Int = 0,
    val gameFree: Int = 0,
    val gameHotValue: String = "",
    var gameId: String = "",
    val gameImage: String = "",
    val gameKind: String = "",
    var gameName: String = "",
    var gameType: String = "0",
    val hotFlag: Int = 0,
    val isFavorite: Int = 0,
    val isUpHot: Int = 0,
    val jackpotId: String = "",
    val jsonParam: String = "",
    val maintenanceFlag: Int = 0,
    val maxWinMultiple: Int = 0,
    val newFlag: Int = 0,
    val payLine: Int = 0,
    val payoutFlag: Int = 0,
    var platformCode: String = "",
    val platformName: String = "",
    val playerType: Int = 0,
    val poolFlag: Int = 0,
    val popularity: Int = 0,
    val preferenceFlag: Int = 0,
    val recommendFlag: Int = 0,
    val rtp: String = "",
    val serverGameId: String = "",
    val showArea: Int = 0,
    val tryFlag: Int = 0,
    val typeUrl: String = "",
    var roomType: String = "",
    var videoId: String = ""
) : Serializable
