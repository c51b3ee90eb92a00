/*
 * Covers account-and-password login on LoginFragment, and what happens to a balance refresh when
 * the hub closes. The first test switches the form to password mode and submits a wrong password
 * through the puzzle. It expects the gateway's error toast, no session and the hub still open,
 * then resubmits the right password and expects a finished hub logged in as demo01. The second
 * test logs in directly through CustomBussiness, starts a balance refresh and closes the hub
 * mid-load. It then requires a second refresh to reach its callback.
 */
package com.tortador.c66app.main.user.view.loginandregister;

import static com.tortador.c66app.Screens.lastToast;
import static com.tortador.c66app.Screens.solvePuzzle;
import static com.tortador.c66app.Screens.tap;
import static com.tortador.c66app.Screens.type;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.Screens;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.businese.CustomBussiness;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Login by account and password on the login / join hub (LoginOrJoinActivity -> LoginFragment). */
@RunWith(GatewayTestRunner.class)
public class PasswordLoginTest {

    @After
    public void tearDown() {
        CustomManager.INSTANCE.logout();
    }

    @Test
    public void wrongPasswordShowsTheGatewayErrorThenTheRightOneLogsIn() {
        LoginOrJoinActivity hub = Screens.openHub(true, LoginFragment.class);
        View screen = Screens.find(hub.getSupportFragmentManager(), LoginFragment.class).requireView();
        // The switch shows the password fields; waiting until et_captcha is shown confirms the
        // mode changed before anything is typed.
        tap(screen.findViewById(R.id.tv_switch_mode));
        waitUntil(() -> screen.findViewById(R.id.et_captcha).isShown());

        type(screen, R.id.et_account_phone, "demo01");
        // In password mode the password is typed into the et_otp_code field.
        type(screen, R.id.et_otp_code, "WrongPass1");
        tap(screen.findViewById(R.id.btn_submit));
        // Here the puzzle follows submit, unlike the OTP flow, where it guards the send-code
        // button.
        solvePuzzle(hub.getSupportFragmentManager(), true);
        waitUntil(() -> lastToast().equals("The account or password is incorrect."));
        assertFalse(CustomManager.INSTANCE.getLoggedIn());
        assertFalse(hub.isFinishing());

        type(screen, R.id.et_otp_code, "Test1234");
        tap(screen.findViewById(R.id.btn_submit));
        solvePuzzle(hub.getSupportFragmentManager(), true);
        waitUntil(hub::isFinishing);
        assertTrue(CustomManager.INSTANCE.getLoggedIn());
        assertEquals("demo01", CustomManager.INSTANCE.getLoginName());
    }

    @Test
    public void closingTheHubWhileTheBalanceLoadsLeavesTheBalanceRefreshable() {
        LoginOrJoinActivity hub = Screens.openHub(true, LoginFragment.class);
        // blockingGet waits for the gateway login, so the session is saved before any refresh
        // starts.
        CustomManager.INSTANCE.saveLogin(CustomBussiness.loginByLoginName("demo01", "Test1234").blockingGet());
        Screens.gap();
        CustomManager.INSTANCE.refreshBalance(null);
        // Closing the hub while the first refresh is still loading is the case under test.
        hub.findViewById(R.id.fl_close).performClick();
        assertTrue(hub.isFinishing());

        // A one-element array lets the lambda set a flag that the test method can read.
        boolean[] refreshed = {false};
        // The callback's argument is ignored; the test needs only that the callback is called,
        // showing the closed hub did not leave later refreshes unable to finish.
        CustomManager.INSTANCE.refreshBalance(error -> {
            refreshed[0] = true;
            return Unit.INSTANCE;
        });
        waitUntil(() -> refreshed[0]);
    }
}
