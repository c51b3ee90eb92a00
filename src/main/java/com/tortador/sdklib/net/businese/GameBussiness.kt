/*
 * Groups the game-lobby requests in one shared object: the platform list, banners, a paged game
 * search, online data and entering a game. Most methods copy createBaseParams, add endpoint fields
 * and call requestData with the expected response class, getting a Single back. List responses are
 * requested as Array classes. fetchEbingoOnlineData instead builds its map from fixed values
 * alone. enterGame also reads CustomManager.loginName at the moment it is called.
 */
package com.tortador.sdklib.net.businese

import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.InGameRsponse
import com.tortador.sdklib.net.response.EbingoOnlineDataRsp
import com.tortador.sdklib.net.response.FilterRsp
import com.tortador.sdklib.net.response.GameBannerData
import com.tortador.sdklib.net.response.GameDataItem
import com.tortador.sdklib.net.response.GameDataRsp

import io.reactivex.rxjava3.core.Single

import org.hl.libary.utils.ext.isNotNullOrEmpty

object GameBussiness : BaseBusiness() {

    fun getPlatforms(): Single<Array<FilterRsp>>{
        val params = createBaseParams()

        return requestData("game/queryPlatforms",
            params, Array<FilterRsp>::class.java)
    }

    /**
     * game/getEbingoOnlineData
     */
    fun fetchEbingoOnlineData(): Single<EbingoOnlineDataRsp> {
        val params = mutableMapOf<String, Any>()
        params["platformCurrency"] = "PHP"
        params["gameKind"] = "079"
        params["platformId"] = "C68079"

        return requestData("game/getEbingoOnlineData", params, EbingoOnlineDataRsp::class.java)
    }

    /**
     * Builds the launch request from the chosen game's fields plus fixed transfer, language,
     * currency, callback and domain values.
     */
    fun enterGame(gameDataItem: GameDataItem): Single<InGameRsponse>{
        val requestParam = createBaseParams()

        requestParam["gameId"] = gameDataItem.gameId
        requestParam["gameType"] = gameDataItem.gameType
        requestParam["gameName"] = gameDataItem.gameName
        requestParam["loginName"] = CustomManager.loginName
        // gameCode is the prefix C66 joined to platformCode; for example, platformCode "ABC" gives
        // "C66ABC".
        requestParam["gameCode"] = "C66" + gameDataItem.platformCode
        requestParam["isWithTransfer"] = "1"
        requestParam["lang"] = "EN"
        requestParam["platformCurrency"] = "PHP"
        requestParam["platformCode"] = gameDataItem.platformCode
        requestParam["videoId"] = gameDataItem.videoId

        requestParam["callbackPath"] = "bingo://back"
        requestParam["domainName"] = "https://site.example"
        // roomType is sent only when it is neither null nor empty; otherwise the key is left out
        // of the request.
        if (gameDataItem.roomType.isNotNullOrEmpty()) {
            requestParam["roomType"] = gameDataItem.roomType
        }

        return requestData(
           "game/inGame",
           requestParam,
            InGameRsponse::class.java
        )
    }

    fun getBanners():Single<Array<GameBannerData>>{
        val requestParam = createBaseParams()

        requestParam["flag"] = 1

        return requestData(
            "rotatingBanner/showList",
            requestParam,
            Array<GameBannerData>::class.java
        )
    }

    /**
     * Every filter is optional: a null gameType, a null or empty searchKey, and a null or empty
     * platformCodes each leave their key out. A call with the defaults asks for page 1 with 30
     * games, and fullUrl is always 0.
     */
    fun queryGames(pageNo: Int = 1,
                   pageSize: Int = 30,
                   gameType: Int? = null,
                   searchKey: String? = null,
                   platformCodes: List<String>? = null): Single<GameDataRsp>{
        val params = createBaseParams()
        params["pageNo"] = pageNo
        params["pageSize"] = pageSize
        params["fullUrl"] = 0
        gameType?.let {
            // The game type is sent under the key ppcGameKind, not gameType.
            params["ppcGameKind"] = gameType
        }

        if (searchKey.isNotNullOrEmpty()) {
            // searchKey is sent under the key gameName; the empty-string fallback only satisfies
            // the nullable type.
            params["gameName"] = searchKey ?: ""
        }

        platformCodes?.let {
            if (it.isNotEmpty()) {
                // The list is put into the map as a list, not joined into a string.
                params["platformCodes"] = it
            }
        }

        return requestData("h5game/queryGameList",
            params, GameDataRsp::class.java)
    }
}
