/*
 * Collects the home screen's data sources behind one class: marquee, promos, news, game kinds,
 * winners, popup adverts, avatars and switches. Most calls go to HomeBusiness, but the ebingo
 * online data comes from GameBussiness, and the login switch and Bzj status come from
 * CustomBussiness. Each method returns the business Single directly and keeps no state.
 */
package com.tortador.c66app.repository

import com.tortador.sdklib.net.bgresponse.AdvPopuDataRsponse
import com.tortador.sdklib.net.bgresponse.BingoHomeInfoRsp
import com.tortador.sdklib.net.bgresponse.BzjStatusRsponse
import com.tortador.sdklib.net.bgresponse.GetLoginSwitchRsp
import com.tortador.sdklib.net.bgresponse.HomeGameKindRsp
import com.tortador.sdklib.net.bgresponse.HomeNewsRsp
import com.tortador.sdklib.net.bgresponse.HomeRunLightRsp
import com.tortador.sdklib.net.bgresponse.HomeRunLightV2Rsp
import com.tortador.sdklib.net.businese.CustomBussiness
import com.tortador.sdklib.net.businese.GameBussiness
import com.tortador.sdklib.net.businese.HomeBusiness
import com.tortador.sdklib.net.response.EbingoOnlineDataRsp
import com.tortador.sdklib.net.response.HomeAvatoraRsp
import com.tortador.sdklib.net.response.PromoRsp
import com.tortador.sdklib.net.response.WinnerDetailInfoRsp

import io.reactivex.rxjava3.core.Single

class HomeRepository {
    /**
     * getRunLightsData and getRunLightsDataV2 call getMarquee and getMarqueeV2 and yield different
     * response types, so callers must handle the type that matches the method they chose.
     */
    fun getRunLightsData(): Single<HomeRunLightRsp> {
        return HomeBusiness.getMarquee()
    }
    fun getRunLightsDataV2(): Single<HomeRunLightV2Rsp> {
        return HomeBusiness.getMarqueeV2()
    }

    fun getEbingoOnlineData(): Single<EbingoOnlineDataRsp> {
        return GameBussiness.fetchEbingoOnlineData()
    }

    fun getHomePromo(): Single<PromoRsp> {
        return HomeBusiness.getPromos()
    }

    fun getHomeNews(): Single<HomeNewsRsp> {
        return HomeBusiness.getNews()
    }

    fun getHomeGameKinds(): Single<Array<HomeGameKindRsp>> {
        return HomeBusiness.getOnlineGameKinds()
    }

    fun getWinnerDetail(winnerName: String): Single<WinnerDetailInfoRsp> {
        return HomeBusiness.getWinnerDetail(winnerName)
    }

    fun getAdvPopuData(): Single<AdvPopuDataRsponse> {
        return HomeBusiness.getPopupAdvert()
    }

    /**
     * Passes the whole names list in one getHeadShotList call and gets back an array, not a single
     * response object.
     */
    fun getDepositAvatars(names: ArrayList<String>): Single<Array<HomeAvatoraRsp>> {
        return HomeBusiness.getHeadShotList(names)
    }

    fun getLoginSwitch(): Single<GetLoginSwitchRsp> {
        return CustomBussiness.getLoginSwitch()
    }

    fun getHomeBingoInfo(): Single<BingoHomeInfoRsp> {
        return HomeBusiness.getBingoHomeInfo()
    }

    fun getBzjStatus(): Single<BzjStatusRsponse> {
        return CustomBussiness.getBzjStatus()
    }
}
