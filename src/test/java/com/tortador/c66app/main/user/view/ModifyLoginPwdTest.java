/*
 * Changes the login password of a freshly registered account through the modify screen. One code
 * is requested and saved, and then three submissions are made: a wrong old password with the right
 * code, the right old password with a wrong code, and both right. Each failure toast shows which
 * check refused it. Success finishes the screen and logs the user out. Direct logins then confirm
 * that the new password works and the old one fails.
 */
package com.tortador.c66app.main.user.view;

import static com.tortador.c66app.Screens.otp;
import static com.tortador.c66app.Screens.type;
import static com.tortador.c66app.Screens.waitForToast;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.Screens;
import com.tortador.c66app.widget.CustomCountEditText;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.businese.CustomBussiness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Changing the login password: the old one is checked, the OTP is sent and checked, then the new one logs in. */
@RunWith(GatewayTestRunner.class)
public class ModifyLoginPwdTest {

    @After
    public void tearDown() {
        Screens.logout();
    }

    @Test
    public void changeLoginPasswordChecksOldPasswordAndOtp() {
        Screens.registerFresh("lpwd");
        String name = CustomManager.INSTANCE.getLoginName();
        ModifyLoginPwdActivity screen = Robolectric.buildActivity(ModifyLoginPwdActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();

        ((CustomCountEditText) root.findViewById(R.id.et_otp_code)).getCountView().performClick();
        waitForToast(screen.getString(R.string.send_code_successful));
        // The code is read once and reused, because later submissions must present the same valid
        // code.
        String code = otp();

        // Pairing a valid code with a wrong old password isolates the password check.
        type(root, R.id.et_old_pwd, "Wrong1234");
        type(root, R.id.et_new_pwd, "Newpass99");
        type(root, R.id.et_otp_code, code);
        root.findViewById(R.id.btn_next).performClick();
        waitForToast("The password is incorrect.");

        // With the right old password, a wrong code isolates the OTP check.
        type(root, R.id.et_old_pwd, "Test1234");
        type(root, R.id.et_otp_code, "000000");
        root.findViewById(R.id.btn_next).performClick();
        waitForToast("The verification code is incorrect or has expired.");
        // The screen must still be open after either refusal.
        assertFalse(screen.isFinishing());

        type(root, R.id.et_otp_code, code);
        root.findViewById(R.id.btn_next).performClick();
        waitUntil(screen::isFinishing);
        // A successful change ends the session, so the new password has to be used for a fresh
        // login.
        assertFalse(CustomManager.INSTANCE.getLoggedIn());
        assertEquals(name, CustomBussiness.loginByLoginName(name, "Newpass99").blockingGet().getLoginName());
        // The old password must fail: blockingGet throws for the refused login, and reaching the
        // next line fails the test.
        try {
            CustomBussiness.loginByLoginName(name, "Test1234").blockingGet();
            throw new AssertionError("old password still logs in");
        } catch (RuntimeException expected) {
            // the old password is refused
        }
    }
}
