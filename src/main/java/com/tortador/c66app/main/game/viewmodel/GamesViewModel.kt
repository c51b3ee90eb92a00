/*
 * Holds LiveData streams for banners, game lists and game entry. inGame, gameList and
 * pagedGameList are each fed by a repository Rx call that first posts a loading value and then
 * either a success value or the error converted by toResponseData. Every subscription is added to
 * the inherited disposables, and postValue lets results be posted from any thread.
 */
package com.tortador.c66app.main.game.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.main.game.model.GameCondition
import com.tortador.c66app.repository.GamesRepository
import com.tortador.c66app.repository.ResponseData
import com.tortador.sdklib.net.bgresponse.InGameRsponse
import com.tortador.sdklib.net.response.GameBannerData
import com.tortador.sdklib.net.response.GameDataItem
import com.tortador.sdklib.net.response.GameDataRsp
import org.hl.libary.utils.ext.applyOn
import org.hl.libary.utils.ext.disposedBy

class GamesViewModel(private val repository: GamesRepository) : BaseViewModel() {

    val bannerData = MutableLiveData<ResponseData<Array<GameBannerData>>>()
    val gameList = MutableLiveData<ResponseData<GameDataRsp>>()
    val pagedGameList = MutableLiveData<ResponseData<GameDataRsp>>()
    val inGame = MutableLiveData<ResponseData<InGameRsponse>>()

    /**
     * Each call gives at least two emissions on inGame: loading first, then the repository's
     * InGameRsponse or the converted error.
     */
    fun enterGame(gameItem: GameDataItem) {
        inGame.postValue(ResponseData.newLoading())
        repository.getInGameInfo(gameItem).applyOn().subscribe({
            inGame.postValue(ResponseData.newSuccess(it))
        }, {
            inGame.postValue(it.toResponseData())
        }).disposedBy(disposables)
    }

    fun queryGames(gameCondition: GameCondition) {
        // Page 2 and beyond go to pagedGameList, while pageNo 1, 0 or negative goes to gameList,
        // so observers can tell a fresh list from a further page.
        if (gameCondition.pageNo > 1) {
            pagedGameList.postValue(ResponseData.newLoading())
            repository.getGamesByCondition(gameCondition).applyOn().subscribe({ rsp ->
                pagedGameList.postValue(ResponseData.newSuccess(rsp))
            }, {
                pagedGameList.postValue(it.toResponseData())
            }).disposedBy(disposables)
        } else {
            gameList.postValue(ResponseData.newLoading())
            repository.getGamesByCondition(gameCondition).applyOn().subscribe({ rsp ->
                gameList.postValue(ResponseData.newSuccess(rsp))
            }, {
                gameList.postValue(it.toResponseData())
            }).disposedBy(disposables)
        }
    }

    /** 已抽取到CustomManager.refreshBanner() */
    @Deprecated(message = "已抽取到CustomManager.refreshBanner()")
    fun refreshBanner() {
    }
}
