/*
 * Opens More inside FragmentWrapperActivity, taps its title five times and expects
 * DevToolsActivity to start, then picks a different environment in its spinner. The screen then
 * saves the choice, leaves the user logged out, starts PagorProtolActivity and calls System.exit.
 * A temporary SecurityManager turns that exit into an ExitRefused exception, which the test
 * catches as it comes out of the looper. The saved value is checked both in Constant and through
 * BaseEnv's private createConfig, which is called by reflection. The finally block puts back the
 * previous SecurityManager and the original environment.
 */
package com.tortador.c66app.main.user.view.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.base.FragmentWrapperActivity;
import com.tortador.c66app.config.BaseEnv;
import com.tortador.c66app.config.EnvConfigModel;
import com.tortador.c66app.main.PagorProtolActivity;
import com.tortador.c66app.utils.Constant;
import com.tortador.sdklib.CustomManager;

import java.lang.reflect.Method;
import java.security.Permission;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Dev tools: five taps on More's title open them; choosing another environment saves it, where BaseEnv reads it,
 * and restarts at the guide. The screen then ends the process (System.exit), which the test refuses.
 */
@RunWith(GatewayTestRunner.class)
public class DevToolsTest {

    /** Refuses System.exit so the JVM running the tests stays up; allows everything else. */
    private static final class ExitRefused extends SecurityException {
    }

    @Test
    @SuppressWarnings("removal")
    public void choosingAnotherEnvironmentSavesItForBaseEnv() throws Exception {
        Intent moreIntent = new Intent(RuntimeEnvironment.getApplication(), FragmentWrapperActivity.class)
                .putExtra("target_fragment", MoreFragment.class.getCanonicalName());
        FragmentWrapperActivity more = Robolectric.buildActivity(FragmentWrapperActivity.class, moreIntent).setup().get();
        // Lets More run its startup posts for 300 ms of looper time before the title is tapped.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        TextView title = ((TitleBar) more.findViewById(R.id.title_bar)).getTitleView();
        for (int i = 0; i < 5; i++) {
            title.performClick();
        }
        // The title taps start DevToolsActivity through an intent, which is read back from More's
        // shadow.
        Intent toolsIntent = shadowOf(more).getNextStartedActivity();
        assertNotNull(toolsIntent);
        assertEquals(DevToolsActivity.class.getName(), toolsIntent.getComponent().getClassName());
        DevToolsActivity tools = Robolectric.buildActivity(DevToolsActivity.class, toolsIntent).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        int before = Constant.INSTANCE.getCachedEnv();
        // Picks whichever of 1 and 2 is not current, so the spinner always changes value: a
        // current value of 2 gives 1, and anything else gives 2.
        int chosen = before == 2 ? 1 : 2;
        SecurityManager previous = System.getSecurityManager();
        boolean exitRefused = false;
        try {
            // Only checkExit throws; both checkPermission overloads allow everything, so every
            // other action goes on as usual.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkExit(int status) {
                    throw new ExitRefused();
                }

                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkPermission(Permission perm, Object context) {
                }
            });
            ((Spinner) tools.findViewById(R.id.spinner_env)).setSelection(chosen - 1, false);
            try {
                // The selection handler runs while the looper idles, and the refused exit surfaces
                // here as a RuntimeException.
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            } catch (RuntimeException e) {
                // Walks the cause chain, since ExitRefused may arrive wrapped, and stops at the
                // first match.
                for (Throwable t = e; t != null && !exitRefused; t = t.getCause()) {
                    exitRefused = t instanceof ExitRefused;
                }
                if (!exitRefused) {
                    // Any other exception is not the expected exit and fails the test.
                    throw e;
                }
            }
            // Restored at once so the checks below run without the exit hook; finally restores it
            // again if anything threw earlier.
            System.setSecurityManager(previous);

            assertTrue("the screen did not end the process", exitRefused);
            assertEquals(chosen, Constant.INSTANCE.getCachedEnv());
            Method create = BaseEnv.class.getDeclaredMethod("createConfig");
            create.setAccessible(true);
            // createConfig is private and static, so it is reached by reflection with null as the
            // target.
            assertEquals(chosen, ((EnvConfigModel) create.invoke(null)).getEnvType());
            assertFalse(CustomManager.INSTANCE.getLoggedIn());
            // The restart intent is read from the application's shadow, not from the dev tools
            // activity.
            Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PagorProtolActivity.class.getName(), restart.getComponent().getClassName());
        } finally {
            System.setSecurityManager(previous);
            // Restores the starting environment so later tests use the one they began with.
            Constant.INSTANCE.saveEnv(before);
        }
    }
}
