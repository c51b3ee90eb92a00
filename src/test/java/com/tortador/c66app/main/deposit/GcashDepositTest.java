/*
 * Robolectric checks of the GCash deposit screens, run under GatewayTestRunner with
 * DepositTestAccount logged in and handed back after each test. A new order is detected by
 * comparing DepositTestAccount.lastDeposit before and after an action, and its JSON is parsed to
 * check the amount, pay type and deposit type. The QR-code screen is only checked for how a preset
 * tap fills the amount and marks the grid item chosen.
 */
package com.tortador.c66app.main.deposit;

import static com.tortador.c66app.Screens.lastToast;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hl.ui.widget.input.CustomCountEditText2;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.main.deposit.view.GcashDepositActivity;
import com.tortador.c66app.main.deposit.view.GcashQrCodeDepositActivity;
import com.tortador.sdklib.net.bgresponse.DepositQrcodeOrderRsp;
import com.tortador.sdklib.net.businese.DepositBussiness;
import com.tortador.sdklib.net.response.CommonGridObj;
import com.tortador.sdklib.net.response.CreateGcashQrcodeModel;

import java.util.Objects;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** GCash deposit makes its order; the QR-code screen's own action is picking a preset amount. */
@RunWith(GatewayTestRunner.class)
public class GcashDepositTest {

    @After
    public void tearDown() {
        // Runs after every test, even a failed one, so each test starts from the account state
        // DepositTestAccount.login sets up.
        DepositTestAccount.leave();
    }

    @Test
    public void gcashDepositRefusesAnEmptyAmountAndOrdersTheTypedOne() throws Exception {
        DepositTestAccount.login();
        // Snapshot of the last recorded deposit, so a new order shows up as a change in this
        // value.
        String before = DepositTestAccount.lastDeposit();
        GcashDepositActivity screen = Robolectric.buildActivity(GcashDepositActivity.class).setup().get();

        screen.findViewById(R.id.btn_submit).performClick();
        // Runs the posted main-thread work so the validation toast is shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Please input money", lastToast());
        // The value is unchanged, so an empty amount sent no order.
        assertEquals(before, DepositTestAccount.lastDeposit());

        ((CustomCountEditText2) screen.findViewById(R.id.et_amount)).getEtEdit().setText("200");
        screen.findViewById(R.id.btn_submit).performClick();
        // The order goes out asynchronously, so the test waits until the last deposit differs from
        // the snapshot.
        waitUntil(() -> !Objects.equals(before, DepositTestAccount.lastDeposit()));
        JsonObject order = JsonParser.parseString(DepositTestAccount.lastDeposit()).getAsJsonObject();
        // The typed "200" reaches the order as "200.00", with two decimals; GCash orders carry
        // payType 1.
        assertEquals("200.00", order.get("amount").getAsString());
        assertEquals(1, order.get("payType").getAsInt());
        // The toast text is matched exactly, trailing space included.
        waitUntil(() -> "success ".equals(lastToast()));
    }

    @Test
    public void qrCodeOrderSendsItsDepositType() {
        DepositTestAccount.login();
        // blockingGet waits for the gateway's answer, so the order exists before the recorded
        // deposit is read.
        DepositQrcodeOrderRsp order = DepositBussiness.createGcashQrcodeOrder(new CreateGcashQrcodeModel("300", 0, "GCASH",
                "New Farmers Plaza", "09171234567", "cash Deposit", "BANAWE")).blockingGet();
        JsonObject kept = JsonParser.parseString(DepositTestAccount.lastDeposit()).getAsJsonObject();
        // The order is cancelled before the field checks, so it is withdrawn even when one of
        // those asserts fails.
        assertTrue(DepositBussiness.cancelDeposit(order.getDepositRequestId()).blockingGet());
        assertEquals(order.getDepositRequestId(), kept.get("depositRequestId").getAsString());
        assertEquals("cash Deposit", kept.get("depositType").getAsString());
    }

    /** The QR-code screen sends nothing (no order action in it): a preset tap fills the amount and is the one checked. */
    @Test
    public void qrCodeDepositPresetFillsTheAmount() {
        GcashQrCodeDepositActivity screen = Robolectric.buildActivity(GcashQrCodeDepositActivity.class).setup().get();
        GridView presets = screen.findViewById(R.id.grid_view);
        // The second preset cell (child index 1) shows 5000, the value the tap below must copy
        // into the amount.
        assertEquals("5000", ((TextView) presets.getChildAt(1).findViewById(R.id.tv_money)).getText().toString());

        presets.getChildAt(1).findViewById(R.id.ll_content).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("5000", ((CustomCountEditText2) screen.findViewById(R.id.et_amount)).getText());
        // After the tap only item 1 is checked; item 0 is left unchecked.
        assertFalse(((CommonGridObj) presets.getAdapter().getItem(0)).isChecked());
        assertTrue(((CommonGridObj) presets.getAdapter().getItem(1)).isChecked());
    }
}
