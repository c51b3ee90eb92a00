package com.tortador.sdklib.net.response

import java.io.Serializable

/**
 * One bet in the game records; amounts are decimal strings.
 */
data class RecordGameBean(
    var billNo: String = "",
    var platform: String = "",
    var gameType: String = "",
    var gameName: String = "",
    var betTime: String = "",
    var betAmount: String = "",
    var payoutTime: String = "",
    var winOrLose: String? = "",
    var status: String = ""
) : Serializable
