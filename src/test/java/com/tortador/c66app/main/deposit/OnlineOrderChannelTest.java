/*
 * Robolectric checks that each online deposit page sends its order with the pay channel chosen on
 * it and then opens the gateway pay page for that order. Each test logs in, refreshes the pay ways
 * and waits for them to load, then builds a deposit screen and keeps its controller in a field so
 * teardown can hand it to DepositTestAccount.leave. The order helper submits a page, confirms the
 * popup, waits for a new recorded deposit and checks the started VIEW intent against the order's
 * depositRequestId. The amount helper taps a preset chip by its grid child index.
 */
package com.tortador.c66app.main.deposit;

import static com.tortador.c66app.Screens.popup;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hl.ui.widget.input.CustomCountEditText2;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.main.deposit.view.Deposit2Activity;
import com.tortador.c66app.main.deposit.view.DepositActivity;
import com.tortador.c66app.main.deposit.view.EasyOnlineActivity;
import com.tortador.sdklib.CustomManager;

import java.util.Objects;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** E-pay, Paynamics, online payment and over-the-counter each order with the channel chosen, then open its pay page. */
@RunWith(GatewayTestRunner.class)
public class OnlineOrderChannelTest {
    /**
     * Controller of the screen each test builds; teardown passes it to DepositTestAccount.leave.
     */
    private ActivityController<? extends Activity> screen;

    @Before
    public void login() throws Exception {
        DepositTestAccount.login();
        // Pay ways are refreshed and the test waits for getPayKind to be non-null, so screens are
        // built only after that answer has arrived.
        CustomManager.INSTANCE.refreshPayWay();
        waitUntil(() -> CustomManager.INSTANCE.getPayKind() != null);
    }

    @After
    public void tearDown() {
        DepositTestAccount.leave(screen);
    }

    @Test
    public void epayAndPaynamicsPagesOrderWithTheirChannel() throws Exception {
        ActivityController<DepositActivity> deposit = Robolectric.buildActivity(DepositActivity.class).setup();
        screen = deposit;
        DepositActivity activity = deposit.get();
        // The Paynamics page is the one this test reaches later, so the test waits until its view
        // exists before using either page.
        waitUntil(() -> activity.getPaynamicsFragment() != null && activity.getPaynamicsFragment().getView() != null);

        // Chip at index 2 on the e-pay page gives 1000, ordered as "1000.00" with payType 21 and
        // payId 102101.
        chip(activity.getEpayFragment(), 2);
        JsonObject epay = order(activity, activity.getEpayFragment());
        assertEquals("1000.00", epay.get("amount").getAsString());
        assertEquals(21, epay.get("payType").getAsInt());
        assertEquals("102101", epay.get("payId").getAsString());

        RecyclerView ways = activity.findViewById(R.id.rc_type);
        // Tapping the second pay way in rc_type switches to the Paynamics page before its order is
        // sent.
        ways.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        JsonObject paynamics = order(activity, activity.getPaynamicsFragment());
        assertTrue(text(R.id.tv_account_total).contains("1,015")); // the 15 per mille fee is shown, not ordered
        assertEquals("1000.00", paynamics.get("amount").getAsString());
        assertEquals(22, paynamics.get("payType").getAsInt());
        assertEquals("102201", paynamics.get("payId").getAsString());
    }

    @Test
    public void epayRefusesAnEmptyAmount() throws Exception {
        ActivityController<DepositActivity> deposit = Robolectric.buildActivity(DepositActivity.class).setup();
        screen = deposit;
        DepositActivity activity = deposit.get();
        waitUntil(() -> activity.getEpayFragment() != null && activity.getEpayFragment().getView() != null);
        View page = activity.getEpayFragment().getView();
        ((CustomCountEditText2) page.findViewById(R.id.et_money)).getEtEdit().setText("");
        // Latest popup before the submit; assertSame below shows that no confirmation popup opened
        // for the empty amount.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        page.findViewById(R.id.rv_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertSame(before, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void onlinePaymentAndOverTheCounterTabsOrderWithTheTypeChosen() throws Exception {
        Robolectric.buildActivity(DepositActivity.class).setup().pause().stop().destroy(); // left before: posts null to the shared amount pick
        ActivityController<Deposit2Activity> deposit2 = Robolectric.buildActivity(Deposit2Activity.class).setup();
        screen = deposit2;
        Deposit2Activity activity = deposit2.get();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("f1") != null
                && activity.getSupportFragmentManager().findFragmentByTag("f1").getView() != null);
        // The online-payment and over-the-counter pages are found by the tags "f0" and "f1", in
        // that order.
        Fragment online = activity.getSupportFragmentManager().findFragmentByTag("f0");
        Fragment counter = activity.getSupportFragmentManager().findFragmentByTag("f1");

        // Chip at index 1 on the online page gives 500, ordered with payType 18 and payId 101650.
        chip(online, 1);
        JsonObject bank = order(activity, online);
        assertEquals("500.00", bank.get("amount").getAsString());
        assertEquals(18, bank.get("payType").getAsInt());
        assertEquals("101650", bank.get("payId").getAsString());

        // The over-the-counter page shows its store block (ll_store).
        assertEquals(View.VISIBLE, counter.getView().findViewById(R.id.ll_store).getVisibility());
        GridView types = counter.getView().findViewById(R.id.gr_pay_type);
        // Picks the pay type at position 1 before choosing the amount, so the order carries
        // payType 20 and payId 102001.
        types.performItemClick(types.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        chip(counter, 2);
        JsonObject store = order(activity, counter);
        assertEquals("1000.00", store.get("amount").getAsString());
        assertEquals(20, store.get("payType").getAsInt());
        assertEquals("102001", store.get("payId").getAsString());
    }

    @Test
    public void easyOnlineOrdersOnItsOnlineBankingChannel() throws Exception {
        ActivityController<EasyOnlineActivity> easy = Robolectric.buildActivity(EasyOnlineActivity.class).setup();
        screen = easy;
        // Snapshot taken before the submit; the wait below treats any change in it as the new
        // order.
        String before = DepositTestAccount.lastDeposit();
        ((CustomCountEditText2) easy.get().findViewById(R.id.et_amount)).getEtEdit().setText("300");
        easy.get().findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> !Objects.equals(before, DepositTestAccount.lastDeposit()));
        JsonObject order = JsonParser.parseString(DepositTestAccount.lastDeposit()).getAsJsonObject();
        assertEquals("300.00", order.get("amount").getAsString());
        // EasyOnline orders on payType 18, the same value as the online-payment tab above.
        assertEquals(18, order.get("payType").getAsInt());
    }

    /**
     * Taps the ll_content of the gr_money child at the given index, then runs main-thread work so
     * the amount is filled before the submit.
     */
    private static void chip(Fragment page, int position) {
        GridView amounts = page.getView().findViewById(R.id.gr_money);
        amounts.getChildAt(position).findViewById(R.id.ll_content).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Submits the page's amount, confirms it, and returns the order the gateway made; its pay page opens. */
    private static JsonObject order(Activity activity, Fragment page) throws Exception {
        String before = DepositTestAccount.lastDeposit();
        page.getView().findViewById(R.id.rv_submit).performClick();
        // The first submit opens a confirmation popup, and its own rv_submit sends the order.
        popup().findViewById(R.id.rv_submit).performClick();
        waitUntil(() -> !Objects.equals(before, DepositTestAccount.lastDeposit()));
        JsonObject order = JsonParser.parseString(DepositTestAccount.lastDeposit()).getAsJsonObject();
        // The pay page starts only after the order is answered, so the test waits for the started
        // intent before taking it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent payPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, payPage.getAction());
        // The pay page address ends with "h5/pay?billNo=" followed by this order's
        // depositRequestId.
        assertTrue(payPage.getDataString().endsWith("h5/pay?billNo=" + order.get("depositRequestId").getAsString()));
        return order;
    }

    /**
     * Reads a TextView from the current popup, not from the activity.
     */
    private static String text(int id) {
        return ((TextView) popup().findViewById(id)).getText().toString();
    }
}
