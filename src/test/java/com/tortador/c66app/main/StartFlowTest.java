/*
 * Drives the start screens one at a time. It takes each started intent from the previous
 * activity's shadow and builds the target activity with that intent. After reaching the main tabs,
 * it builds the splash again to check that a second launch goes straight to MainActivity. That
 * second check depends on whatever state the first pass stored.
 */
package com.tortador.c66app.main;

import static com.tortador.c66app.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The start: splash, the guide on a first run, then the main tabs with the home lobby from the gateway. */
@RunWith(GatewayTestRunner.class)
public class StartFlowTest {

    @Test
    public void splashLeadsThroughTheGuideToTheMainTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the clock 1.5 s lets the splash's delayed start fire before the started intent
        // is read.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(PagorProtolActivity.class.getName(), guide.getComponent().getClassName());

        PagorProtolActivity guideScreen = Robolectric.buildActivity(PagorProtolActivity.class, guide).setup().get();
        guideScreen.findViewById(R.id.skip).performClick();
        Intent main = shadowOf(guideScreen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Building with the received intent keeps any extras the guide put on it.
        MainActivity mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(shows(mainScreen.getWindow().getDecorView(), "Welcome to C66 Bingo!"));
        assertTrue(shows(mainScreen.getWindow().getDecorView(), "Account"));

        // This runs in the same test and process as the first pass, so what the first pass stored
        // still applies and no guide is expected this time.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
