package com.tortador.c66app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.hl.ui.widget.input.CustomCountEditText2;
import com.tortador.c66app.di.Injection;
import com.tortador.c66app.main.user.view.loginandregister.LoginOrJoinActivity;
import com.tortador.c66app.main.user.view.loginandregister.captchadialog.view.CaptchaFragmentV2;
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel;
import com.tortador.c66app.repository.ResponseData;
import com.tortador.c66app.repository.Status;
import com.tortador.c66app.widget.CustomClearEditText;
import com.tortador.c66app.widget.CustomCountEditText;
import com.tortador.c66app.widget.CustomPwdEditText;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.bgresponse.CompleteRegisterParam;
import com.tortador.sdklib.net.bgresponse.LoginByPhoneRsp;
import com.tortador.sdklib.net.businese.CustomBussiness;

import ivi.net.base.netlibrary.request.Request;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What the screen tests do: log in or register, wait for the gateway, tap, type, read toasts and shown texts. */
public final class Screens {
    private Screens() {
    }

    /** Registers a fresh account (password Test1234) with a fresh phone and logs it in; returns its phone. */
    public static String registerFresh(String name) {
        return registerFresh(name, true);
    }

    /** The same, with or without a bound phone (returns "" without one). */
    public static String registerFresh(String name, boolean withPhone) {
        logout();
        String phone = withPhone ? "918" + String.format("%07d", Math.abs(name.hashCode() + System.nanoTime()) % 10_000_000) : "";
        CompleteRegisterParam p = new CompleteRegisterParam();
        p.setCustomerName(name + (System.nanoTime() % 100_000));
        p.setPassword("Test1234");
        p.setPhone(phone);
        CustomManager.INSTANCE.saveLogin(CustomBussiness.completeRegister(p).blockingGet());
        CustomManager.INSTANCE.setUserInfo(CustomBussiness.getUserInfo().blockingGet());
        return phone;
    }

    /** Logs demo01 in through the login view model (as the login page does) and waits for its profile; returns the login. */
    public static LoginByPhoneRsp logInDemo() {
        CutomerViewModel viewModel = Injection.INSTANCE.getCustomerViewModel();
        List<ResponseData<LoginByPhoneRsp>> seen = new ArrayList<>();
        viewModel.getLoginResult().observeForever(seen::add);
        viewModel.login("demo01", "Test1234", "", "", "", true, "", "");
        waitUntil(() -> !seen.isEmpty() && seen.get(seen.size() - 1).getStatus() == Status.SUCCESS);
        LoginByPhoneRsp rsp = seen.get(seen.size() - 1).getData();
        CustomManager.INSTANCE.saveLogin(rsp);
        CustomManager.INSTANCE.refreshCustomInfo(null);
        waitUntil(() -> CustomManager.INSTANCE.getUserInfo() != null && CustomManager.INSTANCE.getUserInfo().getToken() != null);
        return rsp;
    }

    /** Logs out and lets the session's live values reach their observers. */
    public static void logout() {
        CustomManager.INSTANCE.logout();
        ShadowLooper.idleMainLooper();
    }

    /** Confirms the relogin dialog that a call with an ended session shows, as a player would (it opens the login page). */
    public static void confirmRelogin() {
        ShadowLooper.idleMainLooper();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_confirm) != null) {
                tap(dialog.findViewById(R.id.tv_confirm));
                return;
            }
        }
        fail("no relogin dialog");
    }

    /** The OTP the gateway sent last. */
    public static String otp() {
        return (String) GatewayTestRunner.gateway("lastOtp");
    }

    /**
     * Sets up the Facebook SDK the login page needs: on a device the manifest's FacebookInitProvider has done it at
     * start; Robolectric does not create providers itself.
     */
    public static void setUpFacebook() {
        if (!FacebookSdk.isInitialized()) {
            Robolectric.setupContentProvider(FacebookInitProvider.class, "com.tortador.c66app.FacebookInitProvider");
        }
    }

    /** Opens the login / join hub as EntryUtil does, logged out, and waits for the page. */
    public static LoginOrJoinActivity openHub(boolean toLogin, Class<? extends Fragment> page) {
        CustomManager.INSTANCE.logout();
        setUpFacebook();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginOrJoinActivity.class);
        intent.putExtra("KEY_INTENT_JUMP_DATA", toLogin);
        LoginOrJoinActivity hub = Robolectric.buildActivity(LoginOrJoinActivity.class, intent).setup().get();
        waitUntil(() -> find(hub.getSupportFragmentManager(), page) != null);
        return hub;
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

    /** Waits for a fresh block-puzzle sheet, then drags its slider to the gateway's answer (or far off it). */
    public static void solvePuzzle(FragmentManager fm, boolean right) {
        CaptchaFragmentV2[] sheet = new CaptchaFragmentV2[1];
        waitUntil(() -> (sheet[0] = openPuzzle(fm)) != null);
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        slidePuzzle(sheet[0].getDialog().getWindow().getDecorView(), sheet[0].getToken(), right);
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

    /** Drags the slider of the puzzle sheet (its window's view) to the gateway's answer for the token (or far off it). */
    public static void slidePuzzle(View sheet, String token, boolean right) {
        int x = (Integer) GatewayTestRunner.gateway("puzzleAnswer", token);
        // the piece (47 px) travels over the 310 px picture: slider 0..1000 -> 0..263 px
        SeekBar bar = first(sheet, SeekBar.class);
        bar.setProgress(Math.round((right ? x : (x + 130) % 263) * 1000f / 263f));
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** Idles the main looper while the network threads work, until the condition holds (~8 s). */
    public static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, () -> "last toast: " + lastToast());
    }

    /** The same; on a timeout, says what the supplier tells of the screen. */
    public static void waitUntil(BooleanSupplier condition, Supplier<String> shown) {
        for (int i = 0; i < 160; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(50);
        }
        if (!condition.getAsBoolean()) {
            fail("timed out; " + shown.get());
        }
    }

    public static void waitForToast(String text) {
        waitUntil(() -> lastToast().equals(text));
    }

    /** The latest toast's text ("" if none). */
    public static String lastToast() {
        if (ShadowToast.getLatestToast() == null) {
            return "";
        }
        View v = ShadowToast.getLatestToast().getView();
        return v instanceof TextView ? ((TextView) v).getText().toString() : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Lets the app's double-tap guard (onSafeClick, 600 ms) pass, on the looper clock and the wall clock. */
    public static void gap() {
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        sleep(700);
    }

    /** Taps a view as a person would: not within the double-tap guard of the last tap. */
    public static void tap(View view) {
        gap();
        view.performClick();
    }

    /** Types into the input with this id (one of the app's input widgets, or a row holding an EditText). */
    public static void type(View root, int id, String text) {
        View v = root.findViewById(id);
        EditText edit = v instanceof CustomPwdEditText ? ((CustomPwdEditText) v).getEditText()
                : v instanceof CustomCountEditText ? ((CustomCountEditText) v).getEditText()
                : v instanceof CustomClearEditText ? ((CustomClearEditText) v).getEditText()
                : v instanceof CustomCountEditText2 ? ((CustomCountEditText2) v).getEtEdit() : firstEdit(v);
        edit.setText(text);
    }

    public static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    /** The first EditText in the view (a form row's value field). */
    public static EditText firstEdit(View view) {
        return first(view, EditText.class);
    }

    /** The first view of this class in the view or under it (depth first), or null. */
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Run by GatewayTestRunner after each test method and after its @After methods: waits (~8 s at most) until no
     * gateway call of the app is under way and the session's live values have no post waiting, idling the main
     * looper. Robolectric drops the main looper's queue between tests, and a LiveData whose post was dropped never
     * delivers a later postValue.
     */
    public static void settle() throws ReflectiveOperationException {
        Field client = Request.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(Request.getInstance())).dispatcher();
        Field pending = LiveData.class.getDeclaredField("mPendingData");
        Field notSet = LiveData.class.getDeclaredField("NOT_SET");
        pending.setAccessible(true);
        notSet.setAccessible(true);
        int quiet = 0;
        for (int i = 0; i < 160; i++) {
            ShadowLooper.idleMainLooper();
            boolean waiting = calls.runningCallsCount() > 0;
            for (Field f : CustomManager.class.getDeclaredFields()) {
                f.setAccessible(true);
                Object live = LiveData.class.isAssignableFrom(f.getType()) ? f.get(CustomManager.INSTANCE) : null;
                waiting |= live != null && pending.get(live) != notSet.get(null);
            }
            // Quiet twice in a row: a call that has just ended may still be handing its answer to the main looper.
            quiet = waiting ? 0 : quiet + 1;
            if (quiet == 2) {
                return;
            }
            sleep(50);
        }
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

    /** Opens the screen the given one started, which must be of this class. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The content of the latest popup window, once the looper has shown it. */
    public static View popup() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The newest window's root view (a popup window or dialog shown on top). */
    @SuppressWarnings("unchecked")
    public static View topWindow() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
            return roots.get(roots.size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    public static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The first shown text view under the view that reads the text (trimmed), or null. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
