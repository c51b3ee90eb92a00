/*
 * Drives KYCSettingFragment in FragmentWrapperActivity as a user would. Each camera screen it
 * starts is answered through returnPhoto with a JPEG written to the cache directory. The first
 * test fills every field, submits, follows the started activities to the success screen and reads
 * the saved profile back from the gateway. The second test turns completeRegis off on the live
 * site info, so only the ID photo and the text fields are needed, and restores it in a finally
 * block because that object is shared.
 */
package com.tortador.c66app.main.security;

import static com.tortador.c66app.Screens.tap;
import static com.tortador.c66app.Screens.type;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.Screens;
import com.tortador.c66app.base.FragmentWrapperActivity;
import com.tortador.c66app.main.security.view.KYCSettingFragment;
import com.tortador.c66app.main.security.view.KYCTakePhotoFragment;
import com.tortador.c66app.main.security.view.TakeHeadShotFragment;
import com.tortador.c66app.main.user.view.KycSetingSuccessActivity;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.bgresponse.SiteInfoRsp;
import com.tortador.sdklib.net.businese.CustomBussiness;
import com.tortador.sdklib.net.response.GetUserInfoByLoginNameRsp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** KYC: fill the form, add the ID photo and the head shot (files stand in for the camera), submit, see the success screen. */
@RunWith(GatewayTestRunner.class)
public class KycSettingTest {

    @After
    public void tearDown() {
        Screens.logout();
    }

    @Test
    public void fillPhotosAndSubmitShowsSuccess() throws IOException {
        // Registers a new account, so the profile read back at the end is this test's own.
        Screens.registerFresh("kyc");
        // The site info is refreshed and awaited before the fragment is built.
        CustomManager.INSTANCE.refreshSiteInfo(null);
        waitUntil(() -> CustomManager.INSTANCE.getSiteInfoLive().getValue() != null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FragmentWrapperActivity.class)
                .putExtra("target_fragment", KYCSettingFragment.class.getCanonicalName());
        FragmentWrapperActivity host = Robolectric.buildActivity(FragmentWrapperActivity.class, open).setup().get();
        View root = host.getWindow().getDecorView();
        // Submit is the title bar's right view and stays unclickable until the form is complete.
        View submit = ((TitleBar) root.findViewById(R.id.title_bar)).getRightView();
        assertFalse(submit.isClickable());

        // ID photo: the take-photo screen opens, its result carries the file
        tap(root.findViewById(R.id.tv_add));
        // The take-photo screen answers with RESULT_OK, while the head-shot screen below answers
        // with RESULT_FIRST_USER; each photo then shows in its own image view.
        returnPhoto(host, KYCTakePhotoFragment.class, Activity.RESULT_OK, photo("id"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_pic).getVisibility());

        // head shot: the add-photo sheet's camera item opens the head-shot screen
        tap(root.findViewById(R.id.rl_add_photo));
        // The add-photo sheet opens in its own window, so its camera item is found through
        // topWindow().
        Screens.topWindow().findViewById(R.id.rl_camera).performClick();
        returnPhoto(host, TakeHeadShotFragment.class, Activity.RESULT_FIRST_USER, photo("head"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_user_head).getVisibility());

        tap(root.findViewById(R.id.et_id_type));
        RecyclerView types = Screens.topWindow().findViewById(R.id.rcyc);
        // The sheet's list gets an explicit 1000 by 2000 size and is laid out, so its rows exist
        // as children and can be clicked by index.
        types.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 1000, 2000);
        types.getChildAt(3).performClick(); // Driver License

        tap(root.findViewById(R.id.et_birthday));
        View calendar = Screens.topWindow();
        ((MaterialCalendarView) calendar.findViewById(R.id.calendar_view)).setSelectedDate(CalendarDay.from(1990, java.util.Calendar.MAY, 17));
        // Closing the calendar is what carries the selected date into the birthday field.
        calendar.findViewById(R.id.iv_close).performClick();

        type(root, R.id.et_id_no, "N01-23-456789");
        type(root, R.id.et_first_name, "Maria");
        type(root, R.id.et_last_name, "Santos");
        // Only with both photos, the type, the birthday, the number and both names filled does
        // submit become clickable.
        assertTrue(submit.isClickable());

        tap(submit);
        ShadowActivity shadow = shadowOf(host);
        // The host finishes once the submission is accepted.
        waitUntil(host::isFinishing);
        Intent next = shadow.getNextStartedActivity();
        // Other activities may start before the success screen, so started intents are skipped
        // until one names KycSetingSuccessActivity. Null means that screen never started.
        while (next != null && !KycSetingSuccessActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadow.getNextStartedActivity();
        }
        assertTrue("success screen opened", next != null);
        KycSetingSuccessActivity done = Robolectric.buildActivity(KycSetingSuccessActivity.class, next).setup().get();
        done.findViewById(R.id.btn_confirm).performClick();
        assertTrue(done.isFinishing());

        // Read straight from the gateway, not from the cached user, so the assertions see what was
        // stored.
        GetUserInfoByLoginNameRsp saved = CustomBussiness.getUserInfo().blockingGet();
        assertEquals("Maria", saved.getFirstName());
        assertEquals("Santos", saved.getLastName());
        // The ID number typed into et_id_no comes back from getFirstNoType.
        assertEquals("N01-23-456789", saved.getFirstNoType());
        // Row 3 of the type list is stored as type "4".
        assertEquals("4", saved.getFirstIdType());
        assertEquals("1990-05-17", saved.getBirthday());
        // The stored scan is a path under img/ on the gateway, not the local file path.
        assertTrue(saved.getFirstIdScan().startsWith("img/"));
    }

    @Test
    public void withoutCompleteRegistrationSubmitsWithoutHeadShot() throws IOException {
        Screens.registerFresh("kycshort");
        // A one-element array lets the callback set a flag that the test thread can poll.
        boolean[] loaded = {false};
        CustomManager.INSTANCE.refreshSiteInfo(s -> {
            loaded[0] = true;
            return Unit.INSTANCE;
        });
        waitUntil(() -> loaded[0]);
        // The same live object the form is built with; the change would reach every later test in
        // this process, which is why the finally block restores it.
        SiteInfoRsp site = CustomManager.INSTANCE.getSiteInfoLive().getValue();
        site.setCompleteRegis(false); // the head shot and birthday are then hidden and not asked for
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), FragmentWrapperActivity.class)
                    .putExtra("target_fragment", KYCSettingFragment.class.getCanonicalName());
            FragmentWrapperActivity host = Robolectric.buildActivity(FragmentWrapperActivity.class, open).setup().get();
            View root = host.getWindow().getDecorView();
            tap(root.findViewById(R.id.tv_add));
            returnPhoto(host, KYCTakePhotoFragment.class, Activity.RESULT_OK, photo("id"));
            tap(root.findViewById(R.id.et_id_type));
            RecyclerView types = Screens.topWindow().findViewById(R.id.rcyc);
            types.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            types.layout(0, 0, 1000, 2000);
            types.getChildAt(4).performClick(); // Passport
            type(root, R.id.et_id_no, "P1234567A");
            type(root, R.id.et_first_name, "Jose");
            type(root, R.id.et_last_name, "Reyes");

            tap(((TitleBar) root.findViewById(R.id.title_bar)).getRightView());
            waitUntil(host::isFinishing);
            // The passport number was stored although no head shot or birthday was given.
            assertEquals("P1234567A", CustomBussiness.getUserInfo().blockingGet().getFirstNoType());
        } finally {
            site.setCompleteRegis(true);
        }
    }

    /**
     * Answers the screen that the host last started for a result. It checks that the screen
     * targets the expected fragment, then delivers resultCode with the photo path in the "photo"
     * extra. Finally it pops that intent from the queue, so the next call sees the next screen.
     */
    private static void returnPhoto(FragmentWrapperActivity host, Class<?> screen, int resultCode, File photo) {
        Intent started = shadowOf(host).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getCanonicalName(), started.getStringExtra("target_fragment"));
        shadowOf(host).receiveResult(started, resultCode, new Intent().putExtra("photo", photo.getAbsolutePath()));
        shadowOf(host).getNextStartedActivityForResult();
    }

    private static File photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        // A solid 64 by 64 bitmap, compressed to JPEG at quality 90, gives a real image file for
        // the form to use.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        // try-with-resources closes the stream, so the file is complete before its path is handed
        // over.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
