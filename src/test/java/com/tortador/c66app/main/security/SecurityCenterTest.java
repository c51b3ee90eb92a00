/*
 * Registers a fresh account, opens SecurityCenterActivity and checks the right-hand text of each
 * item. The phone item must end with the registered number's last four digits, the login password
 * must show modify, and the rest must show not set. Each item tap must start a page whose
 * description contains that item's path. The test then sets a wallet password through the gateway
 * and opens a new screen to see that item change. Last, an account without a phone must get a
 * phone prompt from the password item, with nothing started.
 */
package com.tortador.c66app.main.security;

import static com.tortador.c66app.Screens.nextStarted;
import static com.tortador.c66app.Screens.registerFresh;
import static com.tortador.c66app.Screens.shows;
import static com.tortador.c66app.Screens.tap;
import static com.tortador.c66app.Screens.topWindow;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.hl.ui.widget.UserItemView;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.Screens;
import com.tortador.c66app.main.security.view.SecurityCenterActivity;
import com.tortador.sdklib.net.businese.SecurityBussiness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The security centre shows the account's security state and opens each item's page. */
@RunWith(GatewayTestRunner.class)
public class SecurityCenterTest {

    @After
    public void tearDown() {
        Screens.logout();
    }

    @Test
    public void showsTheStateAndOpensItsItems() {
        String phone = registerFresh("seccentre");
        SecurityCenterActivity screen = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        String notSet = screen.getString(R.string.str_not_set);
        // If registerFresh returned a number ending in 1111, the phone item's text must end with
        // "1111".
        waitUntil(() -> right(screen, R.id.item_phone).endsWith(phone.substring(phone.length() - 4)));
        assertEquals(screen.getString(R.string.str_modify), right(screen, R.id.item_pwd));
        assertEquals(notSet, right(screen, R.id.item_kyc));
        assertEquals(notSet, right(screen, R.id.item_email));
        assertEquals(notSet, right(screen, R.id.item_wallet_pwd));

        // Cleared so that each open() call reads only the start caused by its own tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        open(screen, R.id.item_kyc, "aboutKYC");
        open(screen, R.id.item_phone, "changePhone");
        open(screen, R.id.item_email, "changeEmail");
        open(screen, R.id.item_pwd, "modifyLoginPwd");
        open(screen, R.id.item_wallet_pwd, "setWithdrawPwd");

        // a wallet password set elsewhere shows as "modify" on the next visit and opens the change page
        SecurityBussiness.modifyPassword(4, "", "135790", "").blockingGet();
        SecurityCenterActivity again = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        waitUntil(() -> right(again, R.id.item_wallet_pwd).equals(again.getString(R.string.str_modify)));
        open(again, R.id.item_wallet_pwd, "modifyWithdrawPwd");

        // without a bound phone the password items ask for one first
        registerFresh("secnophone", false);
        SecurityCenterActivity noPhone = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        waitUntil(() -> right(noPhone, R.id.item_phone).equals(notSet));
        tap(noPhone.findViewById(R.id.item_pwd));
        assertTrue(shows(topWindow(), noPhone.getString(R.string.str_phone_popu_title1)));
        // Nothing was started: the prompt comes up instead of the password page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /**
     * Text on the right side of a UserItemView row, where the item shows its state.
     */
    private static String right(SecurityCenterActivity screen, int item) {
        return ((UserItemView) screen.findViewById(item)).getRightText().getText().toString();
    }

    /**
     * Taps the item and asserts that the next started description contains page; the failure
     * message is what was started.
     */
    private static void open(SecurityCenterActivity screen, int item, String page) {
        tap(screen.findViewById(item));
        String started = nextStarted();
        assertTrue(started, started.contains(page));
    }
}
