/*
 * Logs in as demo01 and loads the pay kinds, then opens DepositActivity and waits for four pay-way
 * chips and a built Paynamics page. It picks the 500 chip on the e-payment page, switches to the
 * second chip, and checks the pager page and the carried amount. It then types 50 and submits to
 * check that the amount is raised to 100. chip scrolls the list before reading an item, so the
 * item's holder is bound.
 */
package com.tortador.c66app.main.deposit;

import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.main.deposit.view.DepositActivity;
import com.tortador.c66app.main.deposit.view.DepositBaseFragment;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.businese.CustomBussiness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** DepositActivity: pay-way chips switch the page and carry the amount; amount chips fill it; limits hold. */
@RunWith(GatewayTestRunner.class)
public class DepositPayWayTest {

    /** Closed after each test, as leaving the screen would (its LiveData observers go with it). */
    private ActivityController<DepositActivity> screen;

    @After
    public void tearDown() {
        // Only the activity is closed here; leave also logs out, ending the demo01 session this
        // test opened.
        DepositTestAccount.leave(screen);
    }

    @Test
    public void chipsPickPayWayAndAmountAndAnAmountUnderTheMinimumIsRefused() throws Exception {
        CustomManager.INSTANCE.saveLogin(CustomBussiness.loginByLoginName("demo01", "Test1234").blockingGet());
        CustomManager.INSTANCE.refreshPayWay();
        // refreshPayWay loads asynchronously, so the test waits for the result before the screen
        // reads it.
        waitUntil(() -> CustomManager.INSTANCE.getPayKind() != null);

        screen = Robolectric.buildActivity(DepositActivity.class).setup();
        DepositActivity activity = screen.get();
        RecyclerView ways = activity.findViewById(R.id.rc_type);
        // Four chips plus a Paynamics page with a view mean the pay kinds have reached the screen.
        waitUntil(() -> ways.getAdapter() != null && ways.getAdapter().getItemCount() == 4
                && activity.getPaynamicsFragment() != null && activity.getPaynamicsFragment().getView() != null);
        assertEquals("Epayment", ((TextView) chip(ways, 0).findViewById(R.id.tv_type)).getText().toString());
        assertEquals("Bank Card", ((TextView) chip(ways, 2).findViewById(R.id.tv_type)).getText().toString());

        DepositBaseFragment epay = activity.getEpayFragment();
        GridView amounts = epay.getView().findViewById(R.id.gr_money);
        assertEquals("500", ((TextView) amounts.getChildAt(1).findViewById(R.id.tv_money)).getText().toString());
        amounts.getChildAt(1).findViewById(R.id.ll_content).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("500", epay.getInputText());

        // Chip 1 selects page index 1 of the ViewPager2, where the 500 already chosen is expected
        // to carry over.
        chip(ways, 1).performClick();
        ShadowLooper.idleMainLooper();
        DepositBaseFragment paynamics = activity.getPaynamicsFragment();
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.vp_deposit)).getCurrentItem());
        assertEquals("500", paynamics.getInputText());

        // 50 is below the minimum, so submitting replaces the input with 100 and the confirm
        // popup's amount starts with 100.
        paynamics.getCountEditText().getEtEdit().setText("50");
        paynamics.getView().findViewById(R.id.rv_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("100", paynamics.getInputText());
        // The application shadow's latest popup window is the confirm popup that this submit
        // opened.
        View dialog = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_money)).getText().toString().startsWith("100"));
    }

    private static View chip(RecyclerView list, int position) {
        // Scrolling then idling lays the item out; findViewHolderForAdapterPosition returns null
        // for an unbound position, which would make itemView throw NullPointerException.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
