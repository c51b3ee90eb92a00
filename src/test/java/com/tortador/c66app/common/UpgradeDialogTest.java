/*
 * Checks the upgrade offer on MainActivity. The first test waits for the dialog, checks its title,
 * then clicks Update Now and asserts the store intent it starts. The second test closes the dialog
 * and cycles pause and resume, then checks that the same dialog object stays hidden.
 */
package com.tortador.c66app.common;

import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.main.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Upgrade: on resume the main screen offers the gateway's newer version; Update Now opens the app's store listing,
 * and closing an optional upgrade keeps it from showing again.
 */
@RunWith(GatewayTestRunner.class)
public class UpgradeDialogTest {

    @Test
    public void updateNowOpensTheStoreListing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog appears after asynchronous work, so the test polls until it both exists and
        // is showing.
        waitUntil(() -> main.getUpgradeDialog() != null && main.getUpgradeDialog().isShowing());
        UpdateDialog.Builder dialog = main.getUpgradeDialog();
        assertEquals("New Version Available 1.4.6",
                ((TextView) dialog.getContentView().findViewById(R.id.tv_update_name)).getText().toString());

        dialog.getContentView().findViewById(R.id.tv_update_update).performClick();
        // The expected intent is a VIEW on the market details URI, pinned to the Play Store
        // package through setPackage.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.tortador.c66app"), store.getData());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void closingAnOptionalUpgradeStopsTheOffer() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitUntil(() -> main.getUpgradeDialog() != null && main.getUpgradeDialog().isShowing());
        UpdateDialog.Builder dialog = main.getUpgradeDialog();
        dialog.getContentView().findViewById(R.id.tv_update_close).performClick();
        assertFalse(dialog.isShowing());

        // A fresh resume reruns the screen's resume work; the sleep and the idle give any
        // background reply time to post and be delivered before the asserts.
        controller.pause().resume();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // assertSame shows that no new dialog was built, and the isShowing check shows that the
        // old one was not reopened.
        assertSame(dialog, main.getUpgradeDialog());
        assertFalse(dialog.isShowing());
    }
}
