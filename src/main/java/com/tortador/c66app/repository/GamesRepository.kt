/*
 * Forwards game list, banner and game-entry requests to GameBussiness and returns its Singles
 * untouched, holding no state.
 */
package com.tortador.c66app.repository

import com.tortador.c66app.main.game.model.GameCondition
import com.tortador.sdklib.net.bgresponse.InGameRsponse
import com.tortador.sdklib.net.businese.GameBussiness
import com.tortador.sdklib.net.response.GameBannerData
import com.tortador.sdklib.net.response.GameDataItem
import com.tortador.sdklib.net.response.GameDataRsp

import io.reactivex.rxjava3.core.Single

class GamesRepository {

    /**
     * Kotlin defaults let getGames() query page 1 with 30 items and a null gameType, and callers
     * may override any one of them by name.
     */
    fun getGames(
        pageNo: Int = 1,
        pageSize: Int = 30,
        gameType: Int? = null
    ): Single<GameDataRsp> {
        return GameBussiness.queryGames(pageNo, pageSize, gameType)
    }

    /**
     * Unpacks five GameCondition fields into the longer queryGames call, so the search key and
     * platform filters travel only this way.
     */
    fun getGamesByCondition(gameCondition: GameCondition): Single<GameDataRsp> {
        return GameBussiness.queryGames(
            gameCondition.pageNo, gameCondition.pageSize, gameCondition.gameType,
            gameCondition.searchKey, gameCondition.platformCodes
        )
    }

    fun getGameBanners(): Single<Array<GameBannerData>> {
        return GameBussiness.getBanners()
    }

    fun getInGameInfo(gameDataItem: GameDataItem): Single<InGameRsponse> {
        return GameBussiness.enterGame(gameDataItem)
    }
}
