/*
 * Logs the demo account in through the gateway and refreshes the cached user until its email
 * arrives. It then opens AccountDetailsActivity, checks that the login name, phone and email
 * appear, and checks that the personal-info row starts PersonalInfomationActivity.
 */
package com.tortador.c66app.main.user.view;

import static com.tortador.c66app.Screens.shows;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.businese.CustomBussiness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Account details: the logged-in profile from the gateway. */
@RunWith(GatewayTestRunner.class)
public class AccountDetailsTest {

    @After
    public void tearDown() {
        // Logs out, so the demo session does not carry into other tests.
        CustomManager.INSTANCE.logout();
    }

    @Test
    public void showsTheLoggedInProfile() {
        // saveLogin stores the session from the login response, so later calls run as this user.
        CustomManager.INSTANCE.saveLogin(CustomBussiness.loginByLoginName("demo01", "Test1234").blockingGet());
        CustomManager.INSTANCE.refreshCustomInfo(null);
        // The refresh runs asynchronously. A non-null email shows the profile has arrived, so the
        // screen built next can show it.
        waitUntil(() -> CustomManager.INSTANCE.getUserInfo().getEmail() != null);

        AccountDetailsActivity screen = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        assertTrue(shows(root, "demo01"));
        assertTrue(shows(root, "9171234567"));
        assertTrue(shows(root, "demo01@example.com"));
        root.findViewById(R.id.item_personal_info).performClick();
        assertEquals(PersonalInfomationActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
