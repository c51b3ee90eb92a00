/*
 * Robolectric checks that the game screens ask the gateway to enter a game and load the page
 * address it returns. A plain host activity launches GameBingoWebviewActivity through its
 * Companion.start, and the recorded intent is built into the game screen so its WebView load can
 * be read. When logged in, the loaded address carries the game id, name and a ticket, and fetching
 * that page shows the logged-in player. When logged out, the screen finishes without loading
 * anything and a relogin prompt is confirmed.
 */
package com.tortador.c66app.main.game.view;

import static com.tortador.c66app.Screens.confirmRelogin;
import static com.tortador.c66app.Screens.logInDemo;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.response.GameDataItem;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Play a game: the game screen asks the gateway to enter the game and opens the page it answers. */
@RunWith(GatewayTestRunner.class)
public class PlayGameTest {

    @After
    public void logOut() {
        CustomManager.INSTANCE.logout();
    }

    @Test
    public void gameScreenOpensTheGamePageWithThePlayersTicket() throws Exception {
        logInDemo();
        GameBingoWebviewActivity game = open();
        WebView web = game.findViewById(R.id.webView);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The address starts with the gateway set in the c66.gateway property, followed by the
        // game id, the name with "+" for the space, and a ticket.
        assertTrue(url, url.startsWith(System.getProperty("c66.gateway") + "h5/game?gameId=BP01&gameName=Bingo+Plus&ticket="));
        // Fetches the loaded page over the network; it must name player demo01, so the ticket
        // stands for the logged-in player.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("player demo01"));
        }
    }

    @Test
    public void gameScreenClosesWhenTheGatewayRefusesTheGame() {
        // Logged out, so the gateway refuses to enter the game.
        CustomManager.INSTANCE.logout();
        GameBingoWebviewActivity game = open();
        waitUntil(game::isFinishing);
        // The refused screen finishes without loading any address into its WebView.
        assertEquals(null, shadowOf((WebView) game.findViewById(R.id.webView)).getLastLoadedUrl());
        // Confirms the relogin prompt the refusal leaves behind.
        confirmRelogin();
    }

    @Test
    public void otherGameScreenOpensTheGamePage() {
        logInDemo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameOtherGameWebviewActivity.class)
                .putExtra("gameItem", item());
        GameOtherGameWebviewActivity game = Robolectric.buildActivity(GameOtherGameWebviewActivity.class, intent).setup().get();
        WebView web = game.findViewById(R.id.webView);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(System.getProperty("c66.gateway") + "h5/game?gameId=BP01&"));
    }

    /**
     * Game BP01, "Bingo Plus", on platform code 079, used by every test here.
     */
    private static GameDataItem item() {
        GameDataItem item = new GameDataItem();
        item.setGameId("BP01");
        item.setGameName("Bingo Plus");
        item.setPlatformCode("079");
        return item;
    }

    /**
     * Starts the game screen from a bare AppCompatActivity through Companion.start, then builds
     * the intent that start recorded into the game activity.
     */
    private static GameBingoWebviewActivity open() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GameBingoWebviewActivity.Companion.start(item(), host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(GameBingoWebviewActivity.class, intent).setup().get();
    }
}
