package com.tortador.c66app.widget.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.in.livechat.ui.chat.activity.ChatActivity;
import com.next.easynavigation.view.EasyNavigationBar;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.di.Injection;
import com.tortador.c66app.main.MainActivity;
import com.tortador.c66app.main.user.view.loginandregister.LoginOrJoinActivity;
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel;
import com.tortador.c66app.repository.ResponseData;
import com.tortador.c66app.repository.Status;
import com.tortador.c66app.utils.ChatUtil;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.bgresponse.LoginByPhoneRsp;
import com.tortador.sdklib.net.businese.OthersBussiness;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
        CustomManager.INSTANCE.logout();
        if (!FacebookSdk.isInitialized()) {
            // on a device the manifest's provider has set up the SDK the login page needs
            Robolectric.setupContentProvider(FacebookInitProvider.class, "com.tortador.c66app.FacebookInitProvider");
        }
        Robolectric.buildActivity(LoginOrJoinActivity.class).setup();
        URL cs = new URL(OthersBussiness.INSTANCE.getSiteInfo().blockingGet().getOnlineCsUrl());
        String server = cs.getProtocol() + "://" + cs.getAuthority();
        await(() -> server.equals(ChatUtil.Companion.getCsUrl()));

        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        List<View> tabs = ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).getTabList();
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
        assertNull(floatingButton(chatScreen));
    }

    private static CSFloatingView floatingButton(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof CSFloatingView) {
                return (CSFloatingView) content.getChildAt(i);
            }
        }
        return null;
    }

    private static void logIn() {
        CutomerViewModel viewModel = Injection.INSTANCE.getCustomerViewModel();
        List<ResponseData<LoginByPhoneRsp>> seen = new ArrayList<>();
        viewModel.getLoginResult().observeForever(seen::add);
        viewModel.login("demo01", "Test1234", "", "", "", true, "", "");
        await(() -> !seen.isEmpty() && seen.get(seen.size() - 1).getStatus() == Status.SUCCESS);
        CustomManager.INSTANCE.saveLogin(seen.get(seen.size() - 1).getData());
        CustomManager.INSTANCE.refreshCustomInfo(null);
        await(() -> CustomManager.INSTANCE.getUserInfo() != null && CustomManager.INSTANCE.getUserInfo().getToken() != null);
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
