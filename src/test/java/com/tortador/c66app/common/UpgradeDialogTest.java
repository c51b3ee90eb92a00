package com.tortador.c66app.common;

import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.config.BaseEnv;
import com.tortador.c66app.main.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Upgrade: the main screen offers the gateway's newer version; the dialog's download step (private, its button
 * opens the Play Store instead) fetches the APK the gateway serves into Download and its install step hands it to
 * the installer through the app's FileProvider.
 */
@RunWith(GatewayTestRunner.class)
public class UpgradeDialogTest {

    @Test
    public void newerVersionIsDownloadedFromTheGatewayAndHandedToTheInstaller() throws Exception {
        Path storage = Files.createTempDirectory("external");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.getUpgradeDialog() != null && main.getUpgradeDialog().isShowing());
        UpdateDialog.Builder dialog = main.getUpgradeDialog();
        assertEquals("New Version Available 1.4.6",
                ((TextView) dialog.getContentView().findViewById(R.id.tv_update_name)).getText().toString());
        Field url = UpdateDialog.Builder.class.getDeclaredField("downloadUrl");
        url.setAccessible(true);
        assertEquals(BaseEnv.getGateway() + "download/c66.apk", url.get(dialog));

        Method download = UpdateDialog.Builder.class.getDeclaredMethod("download");
        download.setAccessible(true);
        download.invoke(dialog);
        waitUntil(() -> !dialog.isShowing());

        Intent install = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                install = i;
            }
        }
        assertNotNull("no installer started", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(storage.toFile(), "Download/C66_vNew Version Available 1.4.6.apk");
        assertEquals(Uri.parse("content://com.tortador.c66app.provider/download/" + Uri.encode(apk.getName())), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream served = new URL(BaseEnv.getGateway() + "download/c66.apk").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void closingAnOptionalUpgradeStopsTheOffer() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitUntil(() -> main.getUpgradeDialog() != null && main.getUpgradeDialog().isShowing());
        UpdateDialog.Builder dialog = main.getUpgradeDialog();
        dialog.getContentView().findViewById(R.id.tv_update_close).performClick();
        assertFalse(dialog.isShowing());

        controller.pause().resume();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertSame(dialog, main.getUpgradeDialog());
        assertFalse(dialog.isShowing());
    }
}
