/*
 * Loads home-screen data from HomeRepository and publishes each result into its own LiveData
 * holder, which observers reach through the getter methods that return the mutable holders
 * themselves. Most load methods follow one path: some first post a loading state, then they
 * subscribe to a repository stream prepared by applyOn, and post either a success or an error
 * built by toResponseData. Each subscription is handed to the inherited disposables container. Two
 * paths differ from this. A successful bingo-info load is sent over the event bus instead of its
 * holder, and a failed winner-detail load is posted as a success carrying a placeholder.
 */
package com.tortador.c66app.main.home.viewmodel

import androidx.lifecycle.MutableLiveData

import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.repository.HomeRepository
import com.tortador.c66app.repository.ResponseData
import com.tortador.c66app.utils.LogHelper
import com.tortador.sdklib.net.bgresponse.AdvPopuDataRsponse
import com.tortador.sdklib.net.bgresponse.BingoHomeInfoRsp
import com.tortador.sdklib.net.bgresponse.BzjStatusRsponse
import com.tortador.sdklib.net.bgresponse.GetLoginSwitchRsp
import com.tortador.sdklib.net.bgresponse.HomeGameKindRsp
import com.tortador.sdklib.net.bgresponse.HomeNewsRsp
import com.tortador.sdklib.net.bgresponse.HomeRunLightRsp
import com.tortador.sdklib.net.bgresponse.HomeRunLightV2Rsp
import com.tortador.sdklib.net.response.EbingoOnlineDataRsp
import com.tortador.sdklib.net.response.HomeAvatoraRsp
import com.tortador.sdklib.net.response.PromoRsp
import com.tortador.sdklib.net.response.WinnerDetailInfoRsp

import com.jeremyliao.liveeventbus.LiveEventBus

import org.hl.libary.utils.ext.applyOn
import org.hl.libary.utils.ext.disposedBy

/**
 * The repository is the only data source. Every load method starts exactly one request on it per
 * call, and nothing here cancels an earlier request for the same holder.
 */
class BgoHomeViewModel(private val repository: HomeRepository) : BaseViewModel() {

    private val gameOnlineData = MutableLiveData<ResponseData<EbingoOnlineDataRsp>>()
    private val avatarData = MutableLiveData<ResponseData<Array<HomeAvatoraRsp>>>()
    private val bzjStatusData = MutableLiveData<ResponseData<BzjStatusRsponse>>()
    private val promoData = MutableLiveData<ResponseData<PromoRsp>>()
    private val advPopuData = MutableLiveData<ResponseData<AdvPopuDataRsponse>>()
    private val newsData = MutableLiveData<ResponseData<HomeNewsRsp>>()
    private val gameKindData = MutableLiveData<ResponseData<Array<HomeGameKindRsp>>>()
    private val runLightData = MutableLiveData<ResponseData<HomeRunLightRsp>>()
    /**
     * Unlike the other holders, this carries a bare String with no loading or error state, and
     * only postUrl writes it.
     */
    private val urlData = MutableLiveData<String>()
    private val bingoInfoData = MutableLiveData<ResponseData<BingoHomeInfoRsp>>()
    private val loginSwitchData = MutableLiveData<ResponseData<GetLoginSwitchRsp>>()
    private val winnerDetailData = MutableLiveData<ResponseData<WinnerDetailInfoRsp>>()
    private val runLightV2Data = MutableLiveData<ResponseData<HomeRunLightV2Rsp>>()

    /**
     * postValue lets this run from any thread. If it is called several times before the main
     * thread dispatches, observers receive only the last URL.
     */
    fun postUrl(url: String){
        urlData.postValue(url)
    }

    /**
     * Loading is posted before subscribing so observers can show progress before the response
     * arrives. Both callbacks write to the same holder, once through the getter and once through
     * the field.
     */
    fun checkLoginSwitch(){
        loginSwitchData.postValue(ResponseData.newLoading())
        repository.getLoginSwitch()
                .applyOn()
                .subscribe ( {

                    LogHelper.logDebug("Response ${it}")
                    getLoginSwitchData().postValue( ResponseData.newSuccess(it))

                }, {
                    loginSwitchData.postValue( toResponseData(it))
                })
                .disposedBy(disposables)
    }

    /**
     * The names list is passed unchanged to the repository, which decides how an empty list is
     * handled.
     */
    fun loadAvatars(names: ArrayList<String>) {
        avatarData.postValue( ResponseData.newLoading())
        repository.getDepositAvatars(names)
                .applyOn()
                .subscribe ( {
                    avatarData.postValue( ResponseData.newSuccess(it))
                }, {
                    avatarData.postValue( toResponseData(it))
                })
                .disposedBy(disposables)
    }

    fun getBingoInfoData () : MutableLiveData<ResponseData<BingoHomeInfoRsp>>{return  bingoInfoData}
    /**
     * Passing false skips the loading state, so a background refresh does not put observers of
     * bingoInfoData into loading. Those observers see only loading and error values, never a
     * success.
     */
    fun loadBingoInfo(isShowLoading:Boolean){
        if (isShowLoading){
            bingoInfoData.postValue(ResponseData.newLoading())
        }
        LogHelper.logDebug("--------------> bingoInfo 开始取数据")
        repository.getHomeBingoInfo()
            .applyOn()
            .subscribe ({
                // The result is delivered through the event bus, not through bingoInfoData
                LogHelper.logDebug("--------------> bingoInfo 拿到数据")
                // Success goes only to the bus. Subscribers must use the same key and class, or
                // they will not receive the BingoHomeInfoRsp.
                LiveEventBus.get("BingoHomeInfoRsp", BingoHomeInfoRsp::class.java).post(it)
            },
                {
                    LogHelper.logDebug("--------------> bingoInfo 拿数据出错了")
                    // An error is the one outcome of this load that reaches bingoInfoData as a
                    // ResponseData.
                    getBingoInfoData().postValue(toResponseData(it))
                })
            .disposedBy(disposables)
    }

    fun getBzjStatusData() : MutableLiveData<ResponseData<BzjStatusRsponse>>{return bzjStatusData}

    fun getLoginSwitchData(): MutableLiveData<ResponseData<GetLoginSwitchRsp>> = loginSwitchData

    /**
     * Follows the loading-then-result pattern, with both outcomes written through
     * getGameOnlineData into the same gameOnlineData holder.
     */
    fun loadGameOnline(){
        gameOnlineData.postValue(ResponseData.newLoading())
        repository.getEbingoOnlineData()
            .applyOn()
            .subscribe ( {
                getGameOnlineData().postValue( ResponseData.newSuccess(it))
            }, {
                getGameOnlineData().postValue(toResponseData(it))
            })
            .disposedBy(disposables)
    }

    fun getWinnerDetailData(): MutableLiveData<ResponseData<WinnerDetailInfoRsp>> = winnerDetailData

    fun getAdvPopuData () : MutableLiveData<ResponseData<AdvPopuDataRsponse>>{return advPopuData}
    /**
     * No loading state is posted here, so observers only ever see a final success or error. The
     * same applies to loadGameKinds, loadNews, loadRunLight and loadRunLightV2.
     */
    fun loadAdvPopu(){
        repository.getAdvPopuData()
            .applyOn()
            .subscribe ( {
                getAdvPopuData().postValue( ResponseData.newSuccess(it))
            }, {
                getAdvPopuData().postValue( toResponseData(it))
            })
            .disposedBy(disposables)
    }

    fun getAvatarData(): MutableLiveData<ResponseData<Array<HomeAvatoraRsp>>> = avatarData

    fun getUrlData(): MutableLiveData<String> = urlData

    fun getGameKindData(): MutableLiveData<ResponseData<Array<HomeGameKindRsp>>> = gameKindData

    /**
     * Game kinds arrive as an Array that is posted as-is, in the order the repository returned it.
     */
    fun loadGameKinds(){
        repository.getHomeGameKinds()
                .applyOn()
                .subscribe ( {
                    getGameKindData().postValue( ResponseData.newSuccess(it))
                }, {
                    getGameKindData().postValue(toResponseData(it))
                })
                .disposedBy(disposables)
    }

    fun loadNews(){
        repository.getHomeNews()
                .applyOn()
                .subscribe ( {
                    getNewsData().postValue( ResponseData.newSuccess(it))
                }, {
                    getNewsData().postValue( toResponseData(it))
                })
                .disposedBy(disposables)
    }

    fun getNewsData(): MutableLiveData<ResponseData<HomeNewsRsp>> = newsData

    fun getGameOnlineData(): MutableLiveData<ResponseData<EbingoOnlineDataRsp>> = gameOnlineData

    /**
     * Posts loading first. A second call while a request is pending starts another request, and
     * whichever finishes last sets the final value.
     */
    fun loadPromo(){
        promoData.postValue( ResponseData.newLoading())

        repository.getHomePromo()
                .applyOn()
                .subscribe ( {
                    getPromoData().postValue( ResponseData.newSuccess(it))
                }, {
                    getPromoData().postValue(toResponseData(it))
                })
                .disposedBy(disposables)
    }

    fun getPromoData(): MutableLiveData<ResponseData<PromoRsp>> = promoData

    fun getRunLightData(): MutableLiveData<ResponseData<HomeRunLightRsp>> = runLightData

    fun getRunLightV2Data(): MutableLiveData<ResponseData<HomeRunLightV2Rsp>> = runLightV2Data

    /**
     * Fills the first run-light holder only. The V2 variant below uses a separate repository call
     * and a separate holder, so the two never overwrite each other.
     */
    fun loadRunLight(){
        repository.getRunLightsData()
                .applyOn()
                .subscribe ( {
                    getRunLightData().postValue( ResponseData.newSuccess(it))
                }, {
                    getRunLightData().postValue(toResponseData(it))
                })
                .disposedBy(disposables)
    }

    fun loadRunLightV2(){
        repository.getRunLightsDataV2()
                .applyOn()
                .subscribe ( {
                    getRunLightV2Data().postValue( ResponseData.newSuccess(it))
                }, {
                    getRunLightV2Data().postValue(toResponseData(it))
                })
                .disposedBy(disposables)
    }

    /**
     * The winner name goes straight to the repository. Loading is posted first, so observers can
     * clear the previous winner's details.
     */
    fun loadWinnerDetail(winnerName: String){
        winnerDetailData.postValue(ResponseData.newLoading())
        repository.getWinnerDetail(winnerName)
                .applyOn()
                .subscribe ( {

                    LogHelper.logDebug("Response ${it}")
                    getWinnerDetailData().postValue( ResponseData.newSuccess(it))

                }, {
                    // On failure, post a placeholder marked with audit status "-1"
                    var rsp = WinnerDetailInfoRsp()
                    rsp.auditStatus = "-1"
                    // The failure is posted as a success, so observers never get an error state
                    // from this method. They can only tell a failed load by checking auditStatus
                    // against "-1".
                    getWinnerDetailData().postValue( ResponseData.newSuccess(rsp) )
                })
                .disposedBy(disposables)
    }
}
