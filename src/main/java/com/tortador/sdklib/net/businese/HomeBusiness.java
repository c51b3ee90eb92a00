/*
 * Wraps the home screen's read requests and one write: welcome and upgrade info, bingo info,
 * banners, popups, marquees, news, promos, wallet credit, winners, avatars, game lists and
 * favourites. Every method builds its map with createBaseParams, adds any fixed or caller-supplied
 * fields, and returns requestData's Single for the given endpoint and result class. Nothing is
 * shared between calls, so they can be issued in any order. Several methods reuse one endpoint and
 * differ only in a single parameter, so the choice of key is what selects the data.
 */
package com.tortador.sdklib.net.businese;

import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.bgresponse.AdvPopuDataRsponse;
import com.tortador.sdklib.net.bgresponse.BingoHomeInfoRsp;
import com.tortador.sdklib.net.bgresponse.HomeGameKindRsp;
import com.tortador.sdklib.net.bgresponse.HomeNewsRsp;
import com.tortador.sdklib.net.bgresponse.HomeRunLightRsp;
import com.tortador.sdklib.net.bgresponse.HomeRunLightV2Rsp;
import com.tortador.sdklib.net.response.BannerBeanV2;
import com.tortador.sdklib.net.response.GameList;
import com.tortador.sdklib.net.response.GrandPrizeWinnerList;
import com.tortador.sdklib.net.response.HomeAvatoraRsp;
import com.tortador.sdklib.net.response.PromoRsp;
import com.tortador.sdklib.net.response.UpgradeBeanRsp;
import com.tortador.sdklib.net.response.WalletCredit;
import com.tortador.sdklib.net.response.WelcomeInfo;
import com.tortador.sdklib.net.response.WinnerDetailInfoRsp;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Map;

public class HomeBusiness extends BaseBusiness {
    public static Single<WelcomeInfo> getWelcomeInfo() {
        Map<String, Object> params = createBaseParams();
        return requestData("welcome", params, WelcomeInfo.class);
    }

    public static Single<UpgradeBeanRsp> getUpgradeInfo() {
        Map<String, Object> params = createBaseParams();
        return requestData("upgrade", params, UpgradeBeanRsp.class);
    }

    public static Single<BingoHomeInfoRsp> getBingoHomeInfo() {
        Map<String, Object> params = createBaseParams();
        // The four inc flags are sent as the string "1", not the integer 1 used by other flags in
        // this class, and each one asks getBingoInfoV2 to include one more section of data.
        params.put("incTable", "1");
        params.put("incWin", "1");
        params.put("incBet", "1");
        params.put("incWinnerList", "1");
        return requestData("h5game/getBingoInfoV2", params, BingoHomeInfoRsp.class);
    }

    /**
     * The result class is an array type, so the response is read as a bare list of game kinds
     * rather than an object that wraps one.
     */
    public static Single<HomeGameKindRsp[]> getOnlineGameKinds() {
        return requestData("gameOnlineUsers", createBaseParams(), HomeGameKindRsp[].class);
    }

    public static Single<BannerBeanV2> getBannerV2() {
        Map<String, Object> params = createBaseParams();
        // fullUrl is sent as the integer 1. No other field is added, so the banners do not depend
        // on the login name.
        params.put("fullUrl", 1);
        return requestData("wms/bannerV2", params, BannerBeanV2.class);
    }

    public static Single<AdvPopuDataRsponse> getPopupAdvert() {
        Map<String, Object> params = createBaseParams();
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        // getPopupAdvert and getMarqueeV2 both call dynamic/query, and bizCode picks which content
        // comes back. The popup request also carries the login name, while the marquee request
        // does not.
        params.put("bizCode", "POPUB_BOX");
        return requestData("dynamic/query", params, AdvPopuDataRsponse.class);
    }

    public static Single<HomeRunLightRsp> getMarquee() {
        Map<String, Object> params = createBaseParams();
        // The first page is fixed, with up to 9 entries, and callers cannot change either value.
        params.put("pageNo", 1);
        params.put("pageSize", 9);
        return requestData("getMarquee", params, HomeRunLightRsp.class);
    }

    public static Single<HomeRunLightV2Rsp> getMarqueeV2() {
        Map<String, Object> params = createBaseParams();
        params.put("bizCode", "HOME_MARQUEE");
        return requestData("dynamic/query", params, HomeRunLightV2Rsp.class);
    }

    public static Single<HomeNewsRsp> getNews() {
        Map<String, Object> params = createBaseParams();
        params.put("pageNo", 1);
        // Only the first 2 news items are requested, a fixed page of 2 on page 1.
        params.put("pageSize", 2);
        return requestData("randNews/list", params, HomeNewsRsp.class);
    }

    public static Single<PromoRsp> getPromos() {
        Map<String, Object> params = createBaseParams();
        // isMain=1 is the only filter, so this returns the main promos without paging or a login
        // name, unlike PromoBussiness.getPromoList.
        params.put("isMain", 1);
        return requestData("promos/list", params, PromoRsp.class);
    }

    /**
     * The target user goes out as given, and the lookup reuses the randNews endpoint family with a
     * per-user detail path.
     */
    public static Single<WinnerDetailInfoRsp> getWinnerDetail(String targetUser) {
        Map<String, Object> params = createBaseParams();
        params.put("targetUser", targetUser);
        return requestData("randNews/getDetailByTargetUser", params, WinnerDetailInfoRsp.class);
    }

    public static Single<WalletCredit> getWalletCredit() {
        Map<String, Object> params = createBaseParams();
        return requestData("wallet/credit", params, WalletCredit.class);
    }

    public static Single<GrandPrizeWinnerList> getGrandPrizeWinners() {
        Map<String, Object> params = createBaseParams();
        params.put("pageNo", 1);
        // The first page is fixed at 50 entries, so at most one page of grand prize winners is
        // fetched.
        params.put("pageSize", 50);
        return requestData("game/queryGrandPrizeWinners", params, GrandPrizeWinnerList.class);
    }

    public static Single<HomeAvatoraRsp[]> getHeadShotList(ArrayList<String> names) {
        Map<String, Object> params = createBaseParams();
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        // The names list is put into the map as the list object itself, not joined into a string,
        // and the result comes back as an array with one avatar record per entry.
        params.put("customerNames", names);
        return requestData("customer/getHeadShotList", params, HomeAvatoraRsp[].class);
    }

    public static Single<GameList> getNewGames(int pageNo, int pageSize) {
        Map<String, Object> params = createBaseParams();
        // getNewGames, getHighGames, getLiveRtpGames and getHotGames all call game/queryGameList
        // with the caller's pageNo and pageSize. Each sets only its own flag key to 1, for example
        // newFlag=1 here, hotFlag=1 in getHotGames.
        params.put("newFlag", 1);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return requestData("game/queryGameList", params, GameList.class);
    }

    public static Single<GameList> getHighGames(int pageNo, int pageSize) {
        Map<String, Object> params = createBaseParams();
        params.put("highFlag", 1);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return requestData("game/queryGameList", params, GameList.class);
    }

    public static Single<GameList> getLiveRtpGames(int pageNo, int pageSize) {
        Map<String, Object> params = createBaseParams();
        params.put("liveRtpFlag", 1);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return requestData("game/queryGameList", params, GameList.class);
    }

    /**
     * The flag is passed through unchanged together with the game id and platform code, so the
     * caller decides whether the favourite is added or removed.
     */
    public static Single<Boolean> updateFavorite(int flag, String gameId, String platformCode) {
        Map<String, Object> params = createBaseParams();
        params.put("flag", flag);
        params.put("gameId", gameId);
        params.put("platformCode", platformCode);
        return requestData("game/updateFavorite", params, Boolean.class);
    }

    public static Single<GameList> getHotGames(int pageNo, int pageSize) {
        Map<String, Object> params = createBaseParams();
        params.put("hotFlag", 1);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return requestData("game/queryGameList", params, GameList.class);
    }
}
