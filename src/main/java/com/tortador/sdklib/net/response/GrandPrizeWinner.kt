/*
 * One prize winner record; toGameModel copies its game fields into a new GameItemModel.
 */
package com.tortador.sdklib.net.response

data class GrandPrizeWinner(
    var amount: String = "",
    var during: String = "",
    var gameId: String = "",
    var gameImage: String = "",
    var phone: String = "",
    var platformId: String = "",
    var gameType: Int = 0,
    var newFlag: Int = 0,
    var maintenanceFlag: Int = 0
) {
    /**
     * The amount, during, gameImage and phone fields are not copied.
     */
    fun toGameModel(): GameItemModel {
        val model = GameItemModel()
        model.gameId = gameId
        // There is no name field here, so gameId also fills gameName.
        model.gameName = gameId
        model.platformCode = platformId
        model.gameType = gameType
        model.newFlag = newFlag
        model.maintenanceFlag = maintenanceFlag
        return model
    }
}
