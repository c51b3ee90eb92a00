/*
 * WebViewClient that turns app-scheme links and marker query strings in loaded pages into native
 * actions through EntryUtil: deposit, withdrawal, chat, login, closing the page and game launches.
 * Both shouldOverrideUrlLoading overloads send the URL to handleUrl, where the first matching
 * branch wins and returning true stops the WebView from loading the link. URLs that match nothing
 * return false and load normally.
 */
package com.tortador.c66app.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.ActivityUtils;
import com.hl.ui.dialog.TopToast;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.utils.ActivityStackManager;
import com.ivi.utils.LogUtil;
import com.tortador.sdklib.net.response.GameDataItem;

import org.hl.libary.utils.UrlUtils;

import java.util.Map;

public class InterceptLinkWebClient extends WebViewClient {
    private Context context;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Null requests, null URLs and SDK levels below LOLLIPOP get the default WebViewClient
        // decision instead of handleUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null && request.getUrl() != null) {
            String webUrl = request.getUrl().toString();
            return handleUrl(view, webUrl);
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    private boolean handleUrl(WebView view, String url) {
        LogUtil.log("webUrl:" + url);
        if (url.contains("bingo://deposit") || url.contains("method=dp")) {
            // The toast appears only when a top activity exists, and the link is consumed either
            // way.
            if (CustomManager.INSTANCE.getUserInfo() != null && CustomManager.INSTANCE.getUserInfo().isGlife()) {//除去如果是GCASH渠道的用户，禁止充值和提现
                if (ActivityUtils.getTopActivity() != null) {
                    new TopToast(ActivityUtils.getTopActivity()).show("Please to Deposit or Withdraw via Gcash Mini App of SampleApp");
                }
            } else {
                EntryUtil.INSTANCE.openDeposit();
            }
            return true;
        } else if (url.contains("bingo://withDrawal") || url.contains("method=wd")) {
            if (CustomManager.INSTANCE.getUserInfo() != null && CustomManager.INSTANCE.getUserInfo().isGlife()) {//除去如果是GCASH渠道的用户，禁止充值和提现
                if (ActivityUtils.getTopActivity() != null) {
                    new TopToast(ActivityUtils.getTopActivity()).show("Please to Deposit or Withdraw via Gcash Mini App of SampleApp");
                }
            } else {
                EntryUtil.INSTANCE.openWithdraw(ActivityUtils.getTopActivity(), view);
            }
            return true;
        } else if (url.contains("bingo://customer")) {
            EntryUtil.INSTANCE.openChat();
            return true;
        } else if (url.equals("bingo://game")) {
            EntryUtil.INSTANCE.openMainTabOne();
            return true;
        } else if (url.contains("bingo://login")) {
            EntryUtil.INSTANCE.openLoginPage();
            // Returns true only when a current activity was found and finished. Otherwise control
            // reaches the final return false, and the WebView also loads the login link after
            // openLoginPage has run.
            Activity activity = ActivityStackManager.getInstance().currentActivity();
            if (activity != null) {
                activity.finish();
                return true;
            }
        } else if (url.contains("bingo://regist")) {
            EntryUtil.INSTANCE.openLogin();
            return true;
        } else if (url.contains("method=et")) {
            // With no current activity nothing is closed, but the link is still consumed.
            if (ActivityStackManager.getInstance() != null && ActivityStackManager.getInstance().currentActivity() != null) {
                ActivityStackManager.getInstance().currentActivity().finish();
            }
            return true;
        } else if (url.contains("bingo://games?")) {
            // A logged-out user is only sent to the login page, and nothing here keeps the
            // requested game for later.
            if (!CustomManager.INSTANCE.getLoggedIn()) {
                EntryUtil.INSTANCE.openLoginPage();
            } else {
                // Opens the game the link names (platformCode, gameId, gameName, gameType, videoId), as
                // CommonFragment does: the live bingo (079) by its video, any other game by its ids.
                Map<String, Object> params = UrlUtils.getParamsMap(url.replace("bingo://", "https://"));
                if ("079".equals(param(params, "platformCode"))) {
                    EntryUtil.INSTANCE.openGameBingo("079", param(params, "videoId"));
                } else {
                    GameDataItem item = new GameDataItem();
                    item.setPlatformCode(param(params, "platformCode"));
                    item.setGameId(param(params, "gameId"));
                    item.setGameName(param(params, "gameName"));
                    item.setGameType(param(params, "gameType"));
                    EntryUtil.INSTANCE.openGame(item);
                }
            }
            // Consumed: the WebView can't load the app scheme itself.
            return true;
        }
        return false;
    }

    /**
     * Missing keys become "" instead of null, so neither the GameDataItem setters nor
     * openGameBingo receive null from a link. Non-string values are converted with toString.
     */
    private static String param(Map<String, Object> params, String key) {
        Object value = params.get(key);
        return value == null ? "" : value.toString();
    }
}
