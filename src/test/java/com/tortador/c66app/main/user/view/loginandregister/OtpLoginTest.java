/*
 * Drives phone-and-OTP login on LoginFragment from start to finish: type a phone number, ask for a
 * code, fail the block puzzle once, then solve it, enter the code and submit. A failed puzzle must
 * leave the send-code countdown stopped. A solved one starts the countdown and shows the
 * send-success toast. The test ends when the hub finishes with the session logged in as demo01.
 */
package com.tortador.c66app.main.user.view.loginandregister;

import static com.tortador.c66app.Screens.lastToast;
import static com.tortador.c66app.Screens.otp;
import static com.tortador.c66app.Screens.solvePuzzle;
import static com.tortador.c66app.Screens.tap;
import static com.tortador.c66app.Screens.type;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hl.ui.widget.input.CustomCountEditText2;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.Screens;
import com.tortador.sdklib.CustomManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Login by phone and OTP on the login / join hub: the block-puzzle captcha guards the code. */
@RunWith(GatewayTestRunner.class)
public class OtpLoginTest {

    @After
    public void tearDown() {
        // Runs after each test, passed or failed, so the CustomManager session never carries into
        // the next test.
        CustomManager.INSTANCE.logout();
    }

    @Test
    public void wrongCaptchaIsRefusedThenTheCodeIsSentAndLogsIn() {
        LoginOrJoinActivity hub = Screens.openHub(true, LoginFragment.class);
        View screen = Screens.find(hub.getSupportFragmentManager(), LoginFragment.class).requireView();
        CustomCountEditText2 code = screen.findViewById(R.id.et_otp_code);
        type(screen, R.id.et_account_phone, "09171234567");

        // Tapping the send button does not send a code yet; it brings up the puzzle that
        // solvePuzzle answers.
        tap(code.getSendCodeButton());
        solvePuzzle(hub.getSupportFragmentManager(), false);
        waitUntil(() -> lastToast().equals("Validation Error. Please try again."));
        assertFalse(code.isCountingDown());

        solvePuzzle(hub.getSupportFragmentManager(), true);
        // The running countdown shows the code request went through; the toast is checked only
        // after it.
        waitUntil(code::isCountingDown);
        assertEquals(hub.getString(R.string.send_code_phone_successful), lastToast());

        type(screen, R.id.et_otp_code, otp());
        tap(screen.findViewById(R.id.btn_submit));
        waitUntil(hub::isFinishing);
        assertTrue(CustomManager.INSTANCE.getLoggedIn());
        assertEquals("demo01", CustomManager.INSTANCE.getLoginName());
    }
}
