/*
 * Takes a fresh account's wallet password through three states on one pass. It is set with a code,
 * changed by giving the old password, and reset with a code through the forgot screen. Each stage
 * first submits a wrong code or a wrong old password and waits for its refusal toast before the
 * right one. The screen hides the old-password field until a wallet password exists, so the same
 * activity class acts as both the set screen and the change screen.
 */
package com.tortador.c66app.main.user.view;

import static com.tortador.c66app.Screens.otp;
import static com.tortador.c66app.Screens.type;
import static com.tortador.c66app.Screens.waitForToast;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.Screens;
import com.tortador.c66app.widget.CustomCountEditText;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.businese.SecurityBussiness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The wallet password: set by OTP, changed with the old one, reset by OTP when forgotten. */
@RunWith(GatewayTestRunner.class)
public class WalletPwdTest {

    @After
    public void tearDown() {
        Screens.logout();
    }

    @Test
    public void setThenChangeThenResetForgottenWalletPassword() {
        Screens.registerFresh("wpwd");

        // set: the OTP is sent and checked
        SetOrModifyWalletPwdActivity set = Robolectric.buildActivity(SetOrModifyWalletPwdActivity.class).setup().get();
        View root = set.getWindow().getDecorView();
        // With no wallet password yet, the old-password field is hidden and the screen sets one.
        assertEquals(View.GONE, root.findViewById(R.id.et_wallet_old).getVisibility());
        ((CustomCountEditText) root.findViewById(R.id.et_otp_code)).getCountView().performClick();
        waitForToast(set.getString(R.string.send_code_successful));
        type(root, R.id.et_wallet_new, "135790");
        // The wrong code comes first, so a refusal is seen before the right code is typed into the
        // same field.
        type(root, R.id.et_otp_code, "000000");
        root.findViewById(R.id.next_button).performClick();
        waitForToast("The verification code is incorrect or has expired.");
        type(root, R.id.et_otp_code, otp());
        root.findViewById(R.id.next_button).performClick();
        waitForToast("Set Wallet Success");
        assertTrue(set.isFinishing());
        // The local flag updates after the save, and the next screen depends on it to show the old
        // field, so this polls until it is set.
        waitUntil(() -> CustomManager.INSTANCE.getUserInfo().isWithdrewPwd());

        // change: the old one is checked
        SetOrModifyWalletPwdActivity change = Robolectric.buildActivity(SetOrModifyWalletPwdActivity.class).setup().get();
        root = change.getWindow().getDecorView();
        // With the flag set, a new screen shows the old-password field, so the change path is
        // taken.
        assertEquals(View.VISIBLE, root.findViewById(R.id.et_wallet_old).getVisibility());
        // A wrong old password with a valid new one isolates the old-password check.
        type(root, R.id.et_wallet_old, "000000");
        type(root, R.id.et_wallet_new, "246802");
        root.findViewById(R.id.next_button).performClick();
        waitForToast("The password is incorrect.");
        type(root, R.id.et_wallet_old, "135790");
        root.findViewById(R.id.next_button).performClick();
        waitForToast("Update Wallet Success");
        // validatePassword confirms on the account that the changed password is the one now held.
        assertTrue(SecurityBussiness.validatePassword("246802", 3).blockingGet());

        // forgotten: reset by OTP, a wrong code refused
        root.findViewById(R.id.forget_pwd_button).performClick();
        // The forgot button starts another activity, which is read from the started intent rather
        // than built here.
        Intent opened = shadowOf(change).getNextStartedActivity();
        assertEquals(ForgetWalletPwdActivity.class.getName(), opened.getComponent().getClassName());
        // The intent that was started is passed in, so any extras reach the forgot screen.
        ForgetWalletPwdActivity forget = Robolectric.buildActivity(ForgetWalletPwdActivity.class, opened).setup().get();
        root = forget.getWindow().getDecorView();
        ((CustomCountEditText) root.findViewById(R.id.et_otp_code)).getCountView().performClick();
        waitForToast(forget.getString(R.string.send_code_successful));
        type(root, R.id.et_new_pwd, "112233");
        type(root, R.id.et_otp_code, "000000");
        root.findViewById(R.id.btn_submit).performClick();
        waitForToast("The verification code is incorrect or has expired.");
        type(root, R.id.et_otp_code, otp());
        root.findViewById(R.id.btn_submit).performClick();
        // The reset has its own toast text, distinct from the set and update ones.
        waitForToast("Set Wallet Succesful");
        assertTrue(forget.isFinishing());
        // The reset password must now validate in place of the changed one.
        assertTrue(SecurityBussiness.validatePassword("112233", 3).blockingGet());
    }
}
