/*
 * Follows the customer-service server from the site info to the chat screen. Opening the login
 * screen stores the scheme and authority of the site info's onlineCsUrl in ChatUtil. After logging
 * in, the last tab of MainActivity must show a visible CSFloatingView among the content view's
 * children. Clicking it starts ChatActivity with that server as its "url" extra. The chat screen
 * then loads that url in its WebView and carries no floating button of its own.
 */
package com.tortador.c66app.widget.floating;

import static com.tortador.c66app.Screens.logInDemo;
import static com.tortador.c66app.Screens.setUpFacebook;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.in.livechat.ui.chat.activity.ChatActivity;
import com.next.easynavigation.view.EasyNavigationBar;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.main.MainActivity;
import com.tortador.c66app.main.user.view.loginandregister.LoginOrJoinActivity;
import com.tortador.c66app.utils.ChatUtil;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.businese.OthersBussiness;

import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Customer-service chat: the login page keeps the chat server of the site info (key_cs_domain); on the Account tab
 * the floating service button (MainActivity asks for it) opens the chat screen on that server.
 */
@RunWith(GatewayTestRunner.class)
public class CustomerServiceChatTest {

    @After
    public void logOut() {
        CustomManager.INSTANCE.logout();
    }

    @Test
    public void floatingButtonOnTheAccountTabOpensChatOnTheSiteInfoServer() throws Exception {
        // Logging out first means the login screen is opened without a session.
        CustomManager.INSTANCE.logout();
        setUpFacebook();
        Robolectric.buildActivity(LoginOrJoinActivity.class).setup();
        URL cs = new URL(OthersBussiness.INSTANCE.getSiteInfo().blockingGet().getOnlineCsUrl());
        String server = cs.getProtocol() + "://" + cs.getAuthority();
        // The login screen stores the server asynchronously, hence the wait.
        waitUntil(() -> server.equals(ChatUtil.Companion.getCsUrl()));

        logInDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper by 500 ms so delayed start-up work finishes before the views
        // are read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        List<View> tabs = ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).getTabList();
        // The last tab is expected to be the Account tab, and item_more being shown confirms it.
        tabs.get(tabs.size() - 1).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(main.findViewById(R.id.item_more).isShown());

        CSFloatingView button = floatingButton(main);
        assertNotNull(button);
        assertTrue(button.isShown());
        button.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(server, chat.getStringExtra("url"));

        ChatActivity chatScreen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        assertEquals(server, shadowOf(chatScreen.getWebView()).getLastLoadedUrl());
        // The chat screen itself must not gain a floating button.
        assertNull(floatingButton(chatScreen));
    }

    /**
     * Scans only the direct children of the content frame and returns the first CSFloatingView, or
     * null when there is none.
     */
    private static CSFloatingView floatingButton(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof CSFloatingView) {
                return (CSFloatingView) content.getChildAt(i);
            }
        }
        return null;
    }
}
