/*
 * Calls BaseBusiness.showError directly with gateway error codes and checks what happens to the
 * session. GW_890209 clears the login and shows no dialog. GW_890206 clears the login and shows a
 * dialog with the gateway's message, whose confirm button starts the login screen from the current
 * activity. tearDown logs out so no session carries into the next test.
 */
package com.tortador.sdklib.net.businese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** How BaseBusiness handles a failed gateway head: codes that clear the session, and the relogin dialog. */
@RunWith(GatewayTestRunner.class)
public class GatewayErrorHandlingTest {

    @After
    public void tearDown() {
        CustomManager.INSTANCE.logout();
    }

    private void logIn() {
        CustomManager.INSTANCE.saveLogin(CustomBussiness.loginByLoginName("demo01", "Test1234").blockingGet());
        assertTrue(CustomManager.INSTANCE.getLoggedIn());
    }

    @Test
    public void silentCodesClearTheLoginWithoutADialog() {
        logIn();
        BaseBusiness.showError("kicked out", "GW_890209");
        assertFalse(CustomManager.INSTANCE.getLoggedIn());
        // No dialog of any kind may appear for this code.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void expiredSessionShowsTheReloginDialogWhichOpensLogin() {
        // The activity is set up before the error, and the login intent is later read from its
        // shadow.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        logIn();
        BaseBusiness.showError("Your session has expired", "GW_890206");
        // Idling the main looper runs any posted work before the dialog is looked up.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(CustomManager.INSTANCE.getLoggedIn());
        assertEquals("Your session has expired", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // Confirming must start LoginOrJoinActivity, checked by the class name of the next started
        // intent.
        dialog.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tortador.c66app.main.user.view.loginandregister.LoginOrJoinActivity",
                next.getComponent().getClassName());
    }
}
