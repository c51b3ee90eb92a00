/*
 * Checks that More shows the Terms page and that signing out ends the session on the gateway, not
 * only in the app. The first test logs in as the demo user and walks Main, then the Account tab,
 * More and Terms. It signs out through the confirm dialog and reloads the old login to show the
 * gateway now refuses its token. It then checks that the Account tab starts LoginOrJoinActivity.
 * The second test makes the same gateway check after a direct logOut call. Each test ends with
 * confirmRelogin, which answers the relogin prompt raised by the refused call.
 */
package com.tortador.c66app.main.user.view.more;

import static com.tortador.c66app.Screens.confirmRelogin;
import static com.tortador.c66app.Screens.logInDemo;
import static com.tortador.c66app.Screens.shows;
import static com.tortador.c66app.Screens.tap;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.Screens;
import com.tortador.c66app.base.FragmentWrapperActivity;
import com.tortador.c66app.main.MainActivity;
import com.tortador.c66app.main.user.view.loginandregister.LoginOrJoinActivity;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.bgresponse.LoginByPhoneRsp;
import com.tortador.sdklib.net.businese.CustomBussiness;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Account tab -> More -> Terms; Sign Out ends the gateway session and the Account tab asks for a login again. */
@RunWith(GatewayTestRunner.class)
public class MoreTermsLogoutTest {

    @After
    public void logOut() {
        CustomManager.INSTANCE.logout();
    }

    @Test
    public void moreShowsTermsAndSignOutEndsTheSession() throws Exception {
        // The login response is kept so its token can be saved back after sign-out.
        LoginByPhoneRsp login = logInDemo();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // Lets MainActivity's startup work settle before the tabs are used.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // While logged in, the Account tab shows the page that holds item_more.
        accountTab(main).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        tap(main.findViewById(R.id.item_more));
        FragmentWrapperActivity more = next(main, FragmentWrapperActivity.class);

        tap(more.findViewById(R.id.item_term));
        FragmentWrapperActivity terms = next(more, FragmentWrapperActivity.class);
        assertTrue(shows(terms, "Terms of Use"));
        assertTrue(shows(terms, "1. You must be 21 or older to create an account and play."));

        // Sign Out is tapped on More, which stays open beneath Terms.
        tap(more.findViewById(R.id.tv_sign_out));
        // Sign Out asks first in a popup; rv_submit is its confirm button.
        View dialog = shadowOf(more.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Are you sure you want to sign out?", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        dialog.findViewById(R.id.rv_submit).performClick();
        // Sign-out must clear the local session and finish both More and Terms.
        waitUntil(() -> !CustomManager.INSTANCE.getLoggedIn() && more.isFinishing() && terms.isFinishing());

        // the gateway no longer knows the session's token
        CustomManager.INSTANCE.saveLogin(login);
        try {
            // blockingGet rethrows the gateway's refusal as a RuntimeException, which is the
            // expected outcome here.
            CustomBussiness.getUserInfo().blockingGet();
            fail("the session still answers after sign-out");
        } catch (RuntimeException expected) {
            // session ended
        }
        // Clears the restored session so the tab check below sees a signed-out app.
        CustomManager.INSTANCE.logout();

        // back on the first tab, the Account tab opens the login page instead of the account
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        mainController.newIntent(back);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        accountTab(main).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Now signed out, the same tab starts the login hub instead of showing the account.
        assertEquals(LoginOrJoinActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        confirmRelogin(); // shown for the ended session's call above
    }

    @Test
    public void theProfileLogOutCallEndsTheSession() {
        logInDemo();
        // Ends the session with a direct logOut call, with no screen involved.
        CustomBussiness.logOut().blockingGet();
        try {
            CustomBussiness.getUserInfo().blockingGet();
            fail("the session still answers after log-out");
        } catch (RuntimeException expected) {
            // session ended
        }
        confirmRelogin();
    }

    private static View accountTab(MainActivity main) {
        // The tab list follows display order, so its last entry is the Account tab.
        List<View> tabs = ((com.next.easynavigation.view.EasyNavigationBar) main.findViewById(R.id.navigationBar)).getTabList();
        return tabs.get(tabs.size() - 1);
    }

    /** Opens the screen the given one started and lets it settle. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // After Screens.next returns the started screen, the extra idle lets its fragment finish
        // loading.
        T started = Screens.next(from, screen);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return started;
    }
}
