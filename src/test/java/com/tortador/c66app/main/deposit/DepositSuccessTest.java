/*
 * Logs in the deposit account, opens DepositSuccessActivity, clicks its records button, and checks
 * that the screen finishes and starts RecordCenterActivity. It then builds that activity with the
 * started intent and checks that the pager sits on page 0 with a RecordDepositFragment there.
 */
package com.tortador.c66app.main.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.main.deposit.view.DepositSuccessActivity;
import com.tortador.c66app.main.user.view.RecordCenterActivity;
import com.tortador.c66app.main.user.view.RecordDepositFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The success page's "records" button opens the record centre on the fund (deposit) records. */
@RunWith(GatewayTestRunner.class)
public class DepositSuccessTest {
    /**
     * tearDown closes it through leave, which also logs out; it stays null if the test fails
     * before building the activity.
     */
    private ActivityController<RecordCenterActivity> records;

    @After
    public void tearDown() {
        DepositTestAccount.leave(records);
    }

    @Test
    public void recordsButtonLandsOnTheDepositRecords() {
        DepositTestAccount.login();
        DepositSuccessActivity success = Robolectric.buildActivity(DepositSuccessActivity.class).setup().get();
        success.findViewById(R.id.btn_records).performClick();
        assertTrue(success.isFinishing());
        Intent open = shadowOf(success).getNextStartedActivity();
        assertEquals(RecordCenterActivity.class.getName(), open.getComponent().getClassName());

        records = Robolectric.buildActivity(RecordCenterActivity.class, open).setup();
        // Idling lets ViewPager2 attach its first page fragment before the lookup.
        ShadowLooper.idleMainLooper();
        ViewPager2 pages = records.get().findViewById(R.id.view_pager);
        assertEquals(0, pages.getCurrentItem());
        // FragmentStateAdapter tags each page fragment with f plus its item id, so with default
        // ids f0 is the fragment at position 0.
        assertTrue(records.get().getSupportFragmentManager().findFragmentByTag("f0") instanceof RecordDepositFragment);
    }
}
