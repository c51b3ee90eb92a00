package com.tortador.c66app.main.user.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.hl.ui.widget.input.CustomCountEditText2;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.widget.CustomClearEditText;
import com.tortador.c66app.widget.CustomCountEditText;
import com.tortador.c66app.widget.CustomPwdEditText;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.bgresponse.CompleteRegisterParam;
import com.tortador.sdklib.net.businese.CustomBussiness;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What the account tests do: register a fresh logged-in account, wait for the gateway, type, read toasts. */
public final class AcctScreens {
    private AcctScreens() {
    }

    /** Registers a fresh account (password Test1234) with a fresh phone and logs it in; returns its phone. */
    public static String registerFresh(String name) {
        return registerFresh(name, true);
    }

    /** The same, with or without a bound phone (returns "" without one). */
    public static String registerFresh(String name, boolean withPhone) {
        logout();
        // a post queued by an earlier test and dropped with its looper would block every later post
        CustomManager.INSTANCE.setUserInfoLive(new MutableLiveData<>());
        String phone = withPhone ? "918" + String.format("%07d", Math.abs(name.hashCode() + System.nanoTime()) % 10_000_000) : "";
        CompleteRegisterParam p = new CompleteRegisterParam();
        p.setCustomerName(name + (System.nanoTime() % 100_000));
        p.setPassword("Test1234");
        p.setPhone(phone);
        CustomManager.INSTANCE.saveLogin(CustomBussiness.completeRegister(p).blockingGet());
        CustomManager.INSTANCE.setUserInfo(CustomBussiness.getUserInfo().blockingGet());
        return phone;
    }

    /** Logs out and lets the session's live values reach their observers. */
    public static void logout() {
        CustomManager.INSTANCE.logout();
        ShadowLooper.idleMainLooper();
    }

    public static String otp() {
        return (String) GatewayTestRunner.gateway("lastOtp");
    }

    /** Idles the main looper while the network threads work, until the condition holds (~8 s). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 160 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void waitForToast(String text) {
        waitUntil(() -> toast().equals(text));
    }

    public static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return "";
        }
        View v = ShadowToast.getLatestToast().getView();
        return v instanceof TextView ? ((TextView) v).getText().toString() : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    public static void type(View root, int id, String text) {
        View v = root.findViewById(id);
        EditText edit = v instanceof CustomPwdEditText ? ((CustomPwdEditText) v).getEditText()
                : v instanceof CustomCountEditText ? ((CustomCountEditText) v).getEditText()
                : v instanceof CustomClearEditText ? ((CustomClearEditText) v).getEditText()
                : v instanceof CustomCountEditText2 ? ((CustomCountEditText2) v).getEtEdit() : firstEdit(v);
        edit.setText(text);
    }

    /** The first EditText in the view (a form row's value field). */
    public static EditText firstEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText edit = firstEdit(((ViewGroup) view).getChildAt(i));
                if (edit != null) {
                    return edit;
                }
            }
        }
        return null;
    }

    /** Waits for the next screen the app starts; returns its class name and extras as text. */
    public static String nextStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitUntil(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        StringBuilder text = new StringBuilder(intent.getComponent().getClassName());
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                text.append(' ').append(intent.getExtras().get(key));
            }
        }
        return text.toString();
    }

    /** Taps a view guarded by onSafeClick (one tap per 500 ms of the real clock, over all views). */
    public static void safeClick(View view) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
    }

    /** The newest window's root view (a popup window or dialog shown on top). */
    @SuppressWarnings("unchecked")
    public static View topWindow() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            java.util.List<View> roots = (java.util.List<View>) views.get(global.getMethod("getInstance").invoke(null));
            return roots.get(roots.size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
