package com.tortador.c66app.main.game.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.di.Injection;
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel;
import com.tortador.c66app.repository.ResponseData;
import com.tortador.c66app.repository.Status;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.bgresponse.LoginByPhoneRsp;
import com.tortador.sdklib.net.response.GameDataItem;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Play a game: the game screen asks the gateway to enter the game and opens the page it answers. */
@RunWith(GatewayTestRunner.class)
public class PlayGameTest {

    @After
    public void logOut() {
        CustomManager.INSTANCE.logout();
    }

    @Test
    public void gameScreenOpensTheGamePageWithThePlayersTicket() throws Exception {
        logIn();
        GameBingoWebviewActivity game = open();
        WebView web = game.findViewById(R.id.webView);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("c66.gateway") + "h5/game?gameId=BP01&gameName=Bingo+Plus&ticket="));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("player demo01"));
        }
    }

    @Test
    public void gameScreenClosesWhenTheGatewayRefusesTheGame() {
        CustomManager.INSTANCE.logout();
        GameBingoWebviewActivity game = open();
        await(game::isFinishing);
        assertEquals(null, shadowOf((WebView) game.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    private static GameBingoWebviewActivity open() {
        GameDataItem item = new GameDataItem();
        item.setGameId("BP01");
        item.setGameName("Bingo Plus");
        item.setPlatformCode("079");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GameBingoWebviewActivity.Companion.start(item, host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(GameBingoWebviewActivity.class, intent).setup().get();
    }

    private static void logIn() {
        CutomerViewModel login = Injection.INSTANCE.getCustomerViewModel();
        List<ResponseData<LoginByPhoneRsp>> seen = new ArrayList<>();
        login.getLoginResult().observeForever(seen::add);
        login.login("demo01", "Test1234", "", "", "", true, "", "");
        await(() -> !seen.isEmpty() && seen.get(seen.size() - 1).getStatus() == Status.SUCCESS);
        CustomManager.INSTANCE.saveLogin(seen.get(seen.size() - 1).getData());
    }

    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
