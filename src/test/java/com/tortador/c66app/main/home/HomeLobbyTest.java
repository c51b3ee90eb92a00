/*
 * Drives MainActivity under Robolectric against the gateway runner and checks what the home tab
 * shows and starts. Every test that opens the main screen goes through open(), which records the
 * controller in opened so restore() can tear each one down. restore() also logs out and writes
 * back the site info that keepSiteInfo() read before the test. Which home appears depends on that
 * one cache entry: a removed entry gives the first-start lists, and an entry filled from the
 * gateway gives BgoHomeFragment.
 */
package com.tortador.c66app.main.home;

import static com.tortador.c66app.Screens.find;
import static com.tortador.c66app.Screens.logInDemo;
import static com.tortador.c66app.Screens.nextStarted;
import static com.tortador.c66app.Screens.tap;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ivi.cache.CacheManager;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.main.MainActivity;
import com.tortador.c66app.main.game.view.GameBingoWebviewActivity;
import com.tortador.c66app.main.home.view.BgoHomeFragment;
import com.tortador.c66app.main.promo.view.CommonFragment;
import com.tortador.c66app.main.user.view.loginandregister.LoginOrJoinActivity;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.businese.OthersBussiness;
import com.tortador.sdklib.utils.ActivityStackManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The home lobby: the first-start home (no cached site info) shows the game kinds; the later-start home
 * (BgoHomeFragment, site info cached with room mode off) opens the Games tab on a tapped kind, its Play Now opens
 * the live bingo game, and its Log In / Join open the login page.
 */
@RunWith(GatewayTestRunner.class)
public class HomeLobbyTest {
    /** Constant's key for the cached site info. */
    private static final String SITE_INFO = "key_site_info";

    /**
     * Controllers of each MainActivity built by open(), in build order. Tests reach the one they
     * built with get(0) to send it new intents, and restore() tears them all down.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();
    /**
     * The cache entry as it was before the test, possibly null; restore() puts it back.
     */
    private Object siteInfo;

    @Before
    public void keepSiteInfo() throws Exception {
        // Read before any test touches the entry, so restore() can write back the earlier value
        // rather than what the test left.
        siteInfo = siteCache().getAsObject(SITE_INFO);
    }

    @After
    public void restore() throws Exception {
        // Each controller opened during the test is paused, stopped and destroyed, so no
        // MainActivity outlives its test.
        opened.forEach(c -> c.pause().stop().destroy());
        CustomManager.INSTANCE.logout();
        // A test that removed or replaced the entry leaves the next test the cache it started
        // with.
        siteCache().putObject(SITE_INFO, siteInfo);
    }

    @Test
    public void firstStartHomeShowsTheGameKinds() throws Exception {
        // With no cached site info the main screen builds the first-start home, whose kinds list
        // is the gr_brand2 RecyclerView rather than the gr_brand grid.
        siteCache().remove(SITE_INFO);
        RecyclerView kinds = open().findViewById(R.id.gr_brand2);
        // Having two kinds bound is not enough: the wait also needs the second row to be shown
        // with a positive height, that is, actually laid out.
        waitUntil(() -> kinds.getChildCount() == 2 && kinds.getChildAt(1).isShown() && kinds.getChildAt(1).getHeight() > 0);
    }

    @Test
    public void aKindTapOpensTheGamesTabOnThatKind() throws Exception {
        MainActivity main = openLaterStartHome();
        GridView kinds = main.findViewById(R.id.gr_brand);
        waitUntil(() -> kinds.getChildCount() == 2);
        tap(kinds.getChildAt(0)); // Bingo, kind 079
        // The tap starts an intent instead of switching tabs itself. Handing that intent back to
        // the already-open activity through newIntent is what makes MainActivity select the Games
        // tab.
        Intent tab = shadowOf(main).getNextStartedActivity();
        opened.get(0).newIntent(tab);
        waitUntil(() -> find(main.getSupportFragmentManager(), CommonFragment.class) != null);
        WebView games = find(main.getSupportFragmentManager(), CommonFragment.class).requireView().findViewById(R.id.webview);
        // The Games page URL must end with the tapped kind's code. The second lambda builds the
        // failure message from the URL that was last loaded.
        waitUntil(() -> String.valueOf(shadowOf(games).getLastLoadedUrl()).endsWith("games?os=0&isShowAppTitle=true&gameKind=079"),
                () -> "loaded " + shadowOf(games).getLastLoadedUrl());
    }

    @Test
    public void playNowOpensTheLiveBingoGame() throws Exception {
        // Play Now is tested with a logged-in user, unlike the Log In / Join test, which logs out
        // first.
        logInDemo();
        MainActivity main = openLaterStartHome();
        // Waiting for the player count the gateway reports (42) makes sure the home has its game
        // data before Play Now is tapped.
        waitUntil(() -> ((TextView) main.findViewById(R.id.tv_players)).getText().toString().equals("42"));
        tap(main.findViewById(R.id.tvPlayNow));
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(GameBingoWebviewActivity.class.getName(), game.getComponent().getClassName());
        // The game activity is built from the started intent, so its WebView loads the URL that
        // this intent carries.
        WebView web = Robolectric.buildActivity(GameBingoWebviewActivity.class, game).setup().get().findViewById(R.id.webView);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The URL must carry the game id and the form-encoded game name; on failure, the assertion
        // message is the URL actually loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("h5/game?gameId=BP01&gameName=Bingo+Plus&"));
    }

    @Test
    public void logInAndJoinOpenTheLoginPage() throws Exception {
        // Log In and Join are checked with no user logged in.
        CustomManager.INSTANCE.logout();
        // a login page that an earlier test left open would be brought back instead of a new one started
        ActivityStackManager.getInstance().finishActivities(LoginOrJoinActivity.class, true);
        MainActivity main = openLaterStartHome();
        tap(main.findViewById(R.id.btn_login));
        // The started page is compared as the class name plus a trailing flag: true after Log In,
        // false after Join. Both buttons therefore open the same page, with a different flag.
        assertEquals(LoginOrJoinActivity.class.getName() + " true", nextStarted());
        tap(main.findViewById(R.id.btn_join));
        assertEquals(LoginOrJoinActivity.class.getName() + " false", nextStarted());
    }

    @Test
    public void aPushedTabAndTheAccountTabBecomeTheCurrentTab() throws Exception {
        logInDemo();
        MainActivity main = open();
        // An intent carrying KEY_INTENT_JUMP_DATA "2" selects tab position 2 on the MainActivity
        // that is already open.
        opened.get(0).newIntent(new Intent().putExtra("KEY_INTENT_JUMP_DATA", "2"));
        assertEquals(2, main.getCurrentPosition());
        // selectLastTab is expected to land on position 4.
        main.selectLastTab();
        assertEquals(4, main.getCurrentPosition());
    }

    /** The main tabs with the home a later start shows: the gateway's site info cached as the login page does. */
    private MainActivity openLaterStartHome() throws Exception {
        // Fetches the site info from the gateway and caches it under the key the main screen
        // reads, so the home built next is the later-start one. blockingGet waits for the gateway
        // call to finish.
        siteCache().putObject(SITE_INFO, OthersBussiness.INSTANCE.getSiteInfo().blockingGet());
        MainActivity main = open();
        // The home fragment is attached asynchronously, so callers get the activity only once
        // BgoHomeFragment is found.
        waitUntil(() -> find(main.getSupportFragmentManager(), BgoHomeFragment.class) != null);
        return main;
    }

    /**
     * Builds and sets up a fresh MainActivity, keeps its controller for teardown and returns the
     * activity.
     */
    private MainActivity open() {
        opened.add(Robolectric.buildActivity(MainActivity.class).setup());
        return opened.get(opened.size() - 1).get();
    }

    /** Constant's cache (com.in.cache.CacheManager: Java cannot name a package "in"). */
    private static CacheManager siteCache() throws ReflectiveOperationException {
        // The manager class is looked up by name and obtained through its static get(File) on the
        // app's cache directory. invoke gets null as its target because get is static.
        return (CacheManager) Class.forName("com.in.cache.CacheManager").getMethod("get", File.class)
                .invoke(null, RuntimeEnvironment.getApplication().getCacheDir());
    }
}
