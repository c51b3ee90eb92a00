/*
 * Walks the three steps of the Join page: personal data, then account with a phone OTP, then the
 * ID upload, ending logged in as the new account. setupPages sets up the hub's pages, and the test
 * waits for JoinCompleteFragment to exist before using its view. A login name that already exists
 * (demo01) must be refused with the account step still shown. A fresh name built from the clock
 * then moves on to the upload step. The photo step is answered by returning a small local file as
 * the result of the started photo screen.
 */
package com.tortador.c66app.main.user.view.loginandregister;

import static com.tortador.c66app.Screens.lastToast;
import static com.tortador.c66app.Screens.otp;
import static com.tortador.c66app.Screens.tap;
import static com.tortador.c66app.Screens.type;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.hl.ui.widget.input.CustomCountEditText2;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.Screens;
import com.tortador.sdklib.CustomManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Full registration on the hub's Join page (JoinCompleteFragment): personal data, account + OTP, ID, then logged in. */
@RunWith(GatewayTestRunner.class)
public class RegistrationTest {

    @After
    public void tearDown() {
        CustomManager.INSTANCE.logout();
    }

    @Test
    public void existingLoginNameIsRefusedANewOneIsRegisteredAndLoggedIn() throws Exception {
        // Opened with false as the first argument, unlike the login tests; setupPages below then
        // sets up the pages.
        LoginOrJoinActivity hub = Screens.openHub(false, LoginFragment.class);
        hub.setupPages(true, false); // the pages the hub shows when the gateway's register switch selects Login + Join
        // The Join fragment is added asynchronously, so the test polls for it instead of reading
        // it at once.
        waitUntil(() -> Screens.find(hub.getSupportFragmentManager(), JoinCompleteFragment.class) != null);
        JoinCompleteFragment join = Screens.find(hub.getSupportFragmentManager(), JoinCompleteFragment.class);
        View screen = join.requireView();

        type(screen, R.id.et_first_name, "Maria");
        type(screen, R.id.et_last_name, "Santos");
        tap(screen.findViewById(R.id.et_birthday));
        // Tapping the birthday field opens a calendar popup; the latest popup window of the
        // application is that one.
        PopupWindow dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((MaterialCalendarView) dates.getContentView().findViewById(R.id.calendar_view)).setSelectedDate(CalendarDay.from(1990, 0, 15));
        tap(dates.getContentView().findViewById(R.id.iv_close));
        tap(screen.findViewById(R.id.btn_submit_personal));
        // Submitting the personal step reveals the account step within the same fragment view.
        assertTrue(screen.findViewById(R.id.ll_account).isShown());

        // Eight zero-padded digits from the clock. For example, a nanoTime ending in 56789012
        // gives "56789012", and a remainder of 4321 gives "00004321". The digits make the phone,
        // login name and ID number new on each run, always eight characters long.
        String digits = String.format("%08d", System.nanoTime() % 100_000_000L);
        type(screen, R.id.et_account, "demo01");
        type(screen, R.id.et_pwd, "Test1234");
        type(screen, R.id.et_phone, "6" + digits);
        // The phone field's countdown view is its send-code trigger; no puzzle is solved on this
        // page.
        tap(((CustomCountEditText2) screen.findViewById(R.id.et_phone)).getCountdownView());
        waitUntil(() -> lastToast().equals(hub.getString(R.string.send_code_successful)));
        type(screen, R.id.et_code, otp());
        tap(screen.findViewById(R.id.btn_submit_account));
        // Phone and code are already entered, so this refusal is about the login name alone.
        waitUntil(() -> lastToast().equals("Login name has exists"));
        assertTrue(screen.findViewById(R.id.ll_account).isShown());

        // Only the login name changes; the password, phone and code stay as entered.
        type(screen, R.id.et_account, "rg" + digits);
        tap(screen.findViewById(R.id.btn_submit_account));
        waitUntil(() -> screen.findViewById(R.id.ll_upload).isShown());

        type(screen, R.id.et_id_number, "N01-" + digits);
        tap(screen.findViewById(R.id.et_id_type));
        // The ID-type popup lists its types in a RecyclerView whose rows appear later, so the wait
        // below comes before a row is picked.
        RecyclerView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rcyc);
        waitUntil(() -> types.getChildCount() > 0);
        // Picks the second row of the type list.
        tap(types.getChildAt(1));
        tap(screen.findViewById(R.id.tv_add));
        // tv_add starts a photo screen; the intent it started is read back so a result can be
        // delivered for it.
        Intent takePhoto = shadowOf(hub).getNextStartedActivity();
        File photo = new File(hub.getCacheDir(), "id.png");
        // Writes an eight-byte file into the cache dir; its path goes back under the "photo" extra
        // as the photo screen's result.
        Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        shadowOf(hub).receiveResult(takePhoto, Activity.RESULT_OK, new Intent().putExtra("photo", photo.getPath()));
        tap(screen.findViewById(R.id.btn_submit_upload));
        waitUntil(hub::isFinishing);

        assertTrue(CustomManager.INSTANCE.getLoggedIn());
        assertEquals("rg" + digits, CustomManager.INSTANCE.getLoginName());
    }
}
