/*
 * One game entry with its platform and profit; every field has a default, so it can be built
 * without arguments.
 */
package com.tortador.sdklib.net.response

data class LiveRTP(
    var gameId:String="",
    var gameImage:String="",
    var gameName:String="",
    var platformId:String="",
    var platformName:String="",
    var profit:String="",
    var gameType:Int=0
)
