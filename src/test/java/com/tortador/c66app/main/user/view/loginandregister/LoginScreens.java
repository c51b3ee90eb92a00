package com.tortador.c66app.main.user.view.loginandregister;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.hl.ui.widget.input.CustomCountEditText2;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.main.user.view.loginandregister.captchadialog.view.CaptchaFragmentV2;
import com.tortador.sdklib.CustomManager;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What the login / join tests do on the screens: wait for the gateway, type, read toasts, drag the puzzle. */
public final class LoginScreens {
    private LoginScreens() {
    }

    /**
     * Opens the login / join hub as EntryUtil does. On a device the manifest's FacebookInitProvider has
     * initialised the Facebook SDK at start; Robolectric does not create providers itself, so it is set up here.
     */
    public static LoginOrJoinActivity openHub(boolean toLogin, Class<? extends Fragment> page) {
        CustomManager.INSTANCE.logout();
        if (!FacebookSdk.isInitialized()) {
            Robolectric.setupContentProvider(FacebookInitProvider.class, "com.tortador.c66app.FacebookInitProvider");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginOrJoinActivity.class);
        intent.putExtra("KEY_INTENT_JUMP_DATA", toLogin);
        LoginOrJoinActivity hub = Robolectric.buildActivity(LoginOrJoinActivity.class, intent).setup().get();
        waitUntil(() -> find(hub.getSupportFragmentManager(), page) != null);
        return hub;
    }

    /** Idles the main looper while the network threads work, until the condition holds (~8 s). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 160; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out; last toast: " + lastToast());
    }

    public static String lastToast() {
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The first added fragment of this class under the manager (searching child managers too). */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /** Taps a view as a person would: not within the app's 600 ms double-tap guard (onSafeClick) of the last tap. */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(700);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
    }

    public static void type(View root, int id, String text) {
        ((CustomCountEditText2) root.findViewById(id)).getEtEdit().setText(text);
    }

    /** Waits for a fresh block-puzzle sheet, then drags its slider to the gateway's answer (or far off it). */
    public static void solvePuzzle(FragmentManager fm, boolean right) {
        CaptchaFragmentV2[] sheet = new CaptchaFragmentV2[1];
        waitUntil(() -> (sheet[0] = openPuzzle(fm)) != null);
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        int x = (Integer) GatewayTestRunner.gateway("puzzleAnswer", sheet[0].getToken());
        // the piece (47 px) travels over the 310 px picture: slider 0..1000 -> 0..263 px
        int progress = Math.round((right ? x : (x + 130) % 263) * 1000f / 263f);
        SeekBar bar = seekBar(sheet[0].getDialog().getWindow().getDecorView());
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** A shown puzzle sheet whose captcha the gateway still holds (a refused one is dropped there). */
    private static CaptchaFragmentV2 openPuzzle(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof CaptchaFragmentV2 && f.isAdded() && ((CaptchaFragmentV2) f).getDialog() != null
                    && (Integer) GatewayTestRunner.gateway("puzzleAnswer", ((CaptchaFragmentV2) f).getToken()) >= 0) {
                return (CaptchaFragmentV2) f;
            }
        }
        return null;
    }

    private static SeekBar seekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar bar = seekBar(((ViewGroup) view).getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }
}
