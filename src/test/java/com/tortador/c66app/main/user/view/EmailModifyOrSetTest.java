/*
 * Drives the email screen twice for one freshly registered account, first to set an address and
 * then to replace it, and after each pass reads the stored address back through CustomBussiness.
 * Each pass, in bind, requests a code, has a wrong code refused, and then confirms with the code
 * from otp(). The after-hook logs out so that no session carries over.
 */
package com.tortador.c66app.main.user.view;

import static com.tortador.c66app.Screens.otp;
import static com.tortador.c66app.Screens.type;
import static com.tortador.c66app.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** Setting, then changing, the email with a code sent to the account's phone. */
@RunWith(GatewayTestRunner.class)
public class EmailModifyOrSetTest {

    @After
    public void tearDown() {
        Screens.logout();
    }

    @Test
    public void setThenChangeEmailWithTheCode() {
        Screens.registerFresh("email");
        String name = CustomManager.INSTANCE.getLoginName();
        // The address is built from the login name just registered, e.g. name + "@mail.test".
        bind("Set Email Succesful", name + "@mail.test");
        assertEquals(name + "@mail.test", CustomBussiness.getUserInfo().blockingGet().getEmail());
        bind("Update Email Succesful", name + "@other.test");
        assertEquals(name + "@other.test", CustomBussiness.getUserInfo().blockingGet().getEmail());
    }

    /**
     * The success argument is the exact toast expected after the right code; it differs between
     * setting and updating, so the toast shows which branch the screen took.
     */
    private static void bind(String success, String email) {
        EmailModifyOrSetActivity screen = Robolectric.buildActivity(EmailModifyOrSetActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        ((CustomCountEditText) root.findViewById(R.id.et_otp_code)).getCountView().performClick();
        // Waiting for the send toast means the request has finished before any code is typed.
        waitForToast(screen.getString(R.string.send_code_successful));
        type(root, R.id.et_new_email, email);
        type(root, R.id.et_otp_code, "000000");
        root.findViewById(R.id.btn_confirm).performClick();
        // A refused code must leave the screen open, so the right code can be typed into the same
        // field.
        waitForToast("The verification code is incorrect or has expired.");
        type(root, R.id.et_otp_code, otp());
        root.findViewById(R.id.btn_confirm).performClick();
        waitForToast(success);
        // Finishing after success is what returns the caller to the previous screen.
        assertTrue(screen.isFinishing());
    }
}
