/*
 * Robolectric walkthrough of the games list hosted in FragmentWrapperActivity: kind tabs filter
 * the list, searches narrow it and are kept as history, and a tap on a game passes the KYC gate.
 * After every tap or search the test waits until the expected names are listed and the
 * pull-to-refresh is idle, and a supplier describes the screen state for each wait. The KYC switch
 * info is loaded first so the gate can decide; a fresh account is sent to the KYC page, while
 * demo01, logged in directly through the SDK, reaches the game page. A second test detaches and
 * re-attaches the fragment and checks that the grid loads again.
 */
package com.tortador.c66app.main.game;

import static com.tortador.c66app.Screens.gap;
import static com.tortador.c66app.Screens.registerFresh;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.base.FragmentWrapperActivity;
import com.tortador.c66app.common.view.CommonWebviewActivity;
import com.tortador.c66app.config.BaseEnv;
import com.tortador.c66app.main.game.view.GameBingoWebviewActivity;
import com.tortador.c66app.main.game.view.GamesFragment;
import com.tortador.c66app.main.game.view.adapter.GameListAdapter;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.businese.CustomBussiness;
import com.tortador.sdklib.net.response.GameDataItem;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.hl.libary.LibGlobals;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Games: kind tabs filter the list, a search narrows it and is kept in the search history the field offers,
 * and a tap on a game goes through the KYC gate (unverified: KYC page; verified: the game page).
 */
@RunWith(GatewayTestRunner.class)
public class GamesScreenTest {

    @After
    public void logOut() {
        CustomManager.INSTANCE.logout();
    }

    @Test
    public void filtersSearchesAndOpensAGameThroughTheKycGate() {
        // A newly registered account is unverified, so the later tap must open the KYC page.
        registerFresh("games");
        CustomManager.INSTANCE.refreshKycSwitchInfo();
        // Waits until the KYC switch info is saved under KEY_KYC_SWITCH_INFO, which the game tap
        // checks.
        waitUntil(() -> !SPUtils.getInstance().getString("KEY_KYC_SWITCH_INFO").isEmpty());

        // The wrapper activity shows the fragment class named in the TARGET_FRAGMENT extra.
        Intent host = new Intent(RuntimeEnvironment.getApplication(), FragmentWrapperActivity.class)
                .putExtra(FragmentWrapperActivity.TARGET_FRAGMENT, GamesFragment.class.getName());
        FragmentWrapperActivity screen = Robolectric.buildActivity(FragmentWrapperActivity.class, host).setup().get();
        RecyclerView kinds = screen.findViewById(R.id.rv_tip_list);
        RecyclerView games = screen.findViewById(R.id.rv_game_list);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        AutoCompleteTextView search = screen.findViewById(R.id.et_search);
        // Describes the listed names, refresh state, list offset and search text; it is passed to
        // waitUntil alongside each condition.
        Supplier<String> shown = () -> " names=" + names(games) + " state=" + refresh.getState() + " y=" + games.getTranslationY() + " text=" + search.getText();
        // The unfiltered list holds these three games in this order.
        waitUntil(() -> names(games).equals(Arrays.asList("Bingo Plus", "Lucky 75", "Fortune Slots")) && idle(refresh), shown);

        kinds.findViewHolderForAdapterPosition(1).itemView.performClick(); // Slot
        waitUntil(() -> names(games).equals(Arrays.asList("Fortune Slots")) && idle(refresh), shown);
        kinds.findViewHolderForAdapterPosition(0).itemView.performClick(); // All
        waitUntil(() -> names(games).size() == 3 && idle(refresh), shown);

        // Each pair is a query and the single game it must leave in the list; "lucky" is searched
        // before "fortune".
        String[][] searches = {{"lucky", "Lucky 75"}, {"fortune", "Fortune Slots"}};
        for (String[] s : searches) {
            search.setText(s[0]);
            gap();
            screen.findViewById(R.id.iv_search).performClick();
            waitUntil(() -> names(games).equals(Arrays.asList(s[1])) && idle(refresh), shown);
        }

        // the empty field offers the history, newest first; picking an entry searches it again
        search.setText("");
        gap();
        search.performClick();
        // Runs main-thread work for up to 100 ms so the history dropdown can open.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(search.isPopupShowing());
        PopupWindow dropDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView history = (ListView) dropDown.getContentView();
        assertEquals(2, history.getAdapter().getCount());
        // History is newest first, so "fortune" (searched second) comes before "lucky".
        assertEquals("fortune", history.getAdapter().getItem(0));
        assertEquals("lucky", history.getAdapter().getItem(1));
        // Picks entry 1, "lucky", which must list Lucky 75 again.
        history.performItemClick(history.getAdapter().getView(1, null, history), 1, 1);
        waitUntil(() -> names(games).equals(Arrays.asList("Lucky 75")) && idle(refresh), shown);

        // unverified account: the KYC page opens instead of the game
        gap();
        // Row 0 is Lucky 75, the only game the last search left.
        games.findViewHolderForAdapterPosition(0).itemView.performClick();
        // peekStarted leaves the intent in place, so getNextStartedActivity below still returns
        // it.
        waitUntil(() -> peekStarted() != null, shown);
        Intent kyc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebviewActivity.class.getName(), kyc.getComponent().getClassName());
        String page = JsonParser.parseString(kyc.getStringExtra(LibGlobals.KEY_INTENT_JUMP_DATA)).getAsJsonObject().get("url").getAsString();
        // The KYC page address starts with the first gateway URL followed by "aboutKYC?".
        assertTrue(page, page.startsWith(BaseEnv.getGatewayUrls()[0] + "aboutKYC?"));

        // verified account (demo01): the game page opens and loads the game's address from the gateway
        CustomManager.INSTANCE.logout();
        // demo01 is logged in through the SDK calls, saving both its login and its user info,
        // without using any login screen.
        CustomManager.INSTANCE.saveLogin(CustomBussiness.loginByLoginName("demo01", "Test1234").blockingGet());
        CustomManager.INSTANCE.setUserInfo(CustomBussiness.getUserInfo().blockingGet());
        gap();
        games.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameBingoWebviewActivity.class.getName(), game.getComponent().getClassName());
        // The started intent is built into the game activity so its WebView loads the address for
        // game L75.
        GameBingoWebviewActivity gamePage = Robolectric.buildActivity(GameBingoWebviewActivity.class, game).setup().get();
        WebView web = gamePage.findViewById(R.id.webView);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null, shown);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("h5/game?gameId=L75"));
    }

    @Test
    public void theGameGridComesBackWithItsView() {
        Intent host = new Intent(RuntimeEnvironment.getApplication(), FragmentWrapperActivity.class)
                .putExtra(FragmentWrapperActivity.TARGET_FRAGMENT, GamesFragment.class.getName());
        ActivityController<FragmentWrapperActivity> screen = Robolectric.buildActivity(FragmentWrapperActivity.class, host).setup();
        FragmentManager fm = screen.get().getSupportFragmentManager();
        Fragment games = fm.findFragmentById(R.id.fragmentContainer);
        // Detaching and re-attaching destroys and recreates the fragment's view, so the grid must
        // load its three games again.
        fm.beginTransaction().detach(games).commitNow();
        fm.beginTransaction().attach(games).commitNow();
        RecyclerView grid = games.requireView().findViewById(R.id.rv_game_list);
        waitUntil(() -> names(grid).size() == 3 && idle(games.requireView().findViewById(R.id.refreshLayout)));
        // The activity is taken through pause, stop and destroy before the test ends.
        screen.pause().stop().destroy();
    }

    /**
     * Game names in the adapter's data order, which the waits compare as ordered lists.
     */
    private static List<String> names(RecyclerView games) {
        return ((GameListAdapter) games.getAdapter()).getData().stream().map(GameDataItem::getGameName).collect(Collectors.toList());
    }

    /** The pull-to-refresh is back at rest (a new refresh starts only then). */
    private static boolean idle(SmartRefreshLayout refresh) {
        // Both conditions are needed: the refresh state must be None and the game list's
        // translationY must be 0.
        return refresh.getState() == RefreshState.None && refresh.findViewById(R.id.rv_game_list).getTranslationY() == 0;
    }

    private static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }
}
