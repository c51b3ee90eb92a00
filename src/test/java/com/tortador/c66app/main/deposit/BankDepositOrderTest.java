/*
 * Exercises bank-transfer deposits against the gateway. The first test fills the bank form in
 * DepositActivity, submits and confirms, follows the started intent to DepositDetailActivity,
 * checks the order's fields, then cancels and reads the order's flag from the gateway. The second
 * test creates an order through DepositBussiness and opens its detail. It tries an upload with no
 * receipt, hands a photo to the picture library's result listener, and uploads again. Gateway
 * calls use blockingGet, so the asserts read settled state.
 */
package com.tortador.c66app.main.deposit;

import static com.tortador.c66app.Screens.popup;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hl.ui.widget.input.CustomCountEditText2;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.main.deposit.view.DepositActivity;
import com.tortador.c66app.main.deposit.view.DepositBankFragment;
import com.tortador.c66app.main.deposit.view.DepositDetailActivity;
import com.tortador.c66app.main.deposit.view.DepositSuccessActivity;
import com.tortador.sdklib.net.bgresponse.DepositBankCreateModel;
import com.tortador.sdklib.net.bgresponse.DepositCheckRsp;
import com.tortador.sdklib.net.businese.DepositBussiness;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Bank transfer: the form makes an order whose detail shows; the detail uploads a receipt or cancels. */
@RunWith(GatewayTestRunner.class)
public class BankDepositOrderTest {

    /** Closed after each test, as leaving them would (their LiveData observers go with them). */
    private ActivityController<DepositActivity> screen;
    /**
     * Stays null when a test never opens a detail screen; leave skips null controllers.
     */
    private ActivityController<DepositDetailActivity> detailScreen;

    @Before
    public void login() {
        // Logs in and waits for the pay kinds, which the deposit screens read as already loaded.
        DepositTestAccount.login();
    }

    @After
    public void tearDown() {
        // @After runs even when an assert fails, so a failed test still closes its screens and
        // logs out.
        DepositTestAccount.leave(screen, detailScreen);
    }

    @Test
    public void bankFormCreatesAnOrderWhoseDetailShowsAndCancels() throws Exception {
        screen = Robolectric.buildActivity(DepositActivity.class).setup();
        DepositActivity deposit = screen.get();
        // The fragment and its view appear only after asynchronous loading, so the test waits for
        // both.
        waitUntil(() -> deposit.getBankFragment() != null && deposit.getBankFragment().getView() != null);
        DepositBankFragment bank = deposit.getBankFragment();
        CustomCountEditText2 account = bank.getView().findViewById(R.id.et_bank_account);
        // The account field fills asynchronously with 009876543210, the bank account linked when
        // the test account was registered.
        waitUntil(() -> "009876543210".equals(account.getText()));
        RecyclerView ways = deposit.findViewById(R.id.rc_type);
        // Scrolling and idling first makes the RecyclerView bind position 2; otherwise
        // findViewHolderForAdapterPosition can return null.
        ways.scrollToPosition(2);
        ShadowLooper.idleMainLooper();
        ways.findViewHolderForAdapterPosition(2).itemView.performClick();
        GridView amounts = bank.getView().findViewById(R.id.gr_money);
        // Child 1 of the amount grid is the 500 chip, as DepositPayWayTest also checks.
        amounts.getChildAt(1).findViewById(R.id.ll_content).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("500", bank.getInputText());

        bank.getView().findViewById(R.id.rv_submit).performClick();
        // The first submit opens a confirm popup, and the popup's own rv_submit sends the order.
        popup().findViewById(R.id.rv_submit).performClick();
        // peek leaves the intent in the queue, so the next line can still take it.
        waitUntil(() -> shadowOf(deposit).peekNextStartedActivity() != null);
        Intent detailIntent = shadowOf(deposit).getNextStartedActivity();
        assertEquals(DepositDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // The form screen finishes itself once the order is made.
        assertTrue(deposit.isFinishing());

        detailScreen = Robolectric.buildActivity(DepositDetailActivity.class, detailIntent).setup();
        DepositDetailActivity detail = detailScreen.get();
        // The amount comes back with two decimals, so an input of 500 shows as 500.00.
        assertEquals("500.00", text(detail, R.id.tv_deposit_money));
        assertEquals("BDO Unibank", text(detail, R.id.tv_bank_name));
        // The card number shown is the receiving account 001234567890, not the customer's
        // 009876543210 entered on the form.
        assertEquals("001234567890", text(detail, R.id.tv_card_num_info));

        detail.findViewById(R.id.ll_cancel_order).performClick();
        popup().findViewById(R.id.rv_submit).performClick();
        waitUntil(detail::isFinishing);
        // The extra key must match the key under which the form screen stored the order.
        String id = ((DepositCheckRsp) detailIntent.getSerializableExtra("oderInfo")).getDepositRequestId();
        // The flag is read straight from the gateway, so this checks that the cancel was sent, not
        // just that the screen closed.
        assertEquals(3, DepositBussiness.getDepositCheck(id).blockingGet().getFlag());
    }

    @Test
    public void receiptPickedAndSentWithItsReferenceOpensTheSuccessPage() throws Exception {
        // Creating the order through the business layer skips the form, so this test starts
        // directly at the detail screen.
        String id = DepositBussiness.createDeposit(new DepositBankCreateModel("009876543210", "300", 0, "BDO Unibank",
                "C66 Gaming Corp", "001234567890", "Online Deposit", "Makati City")).blockingGet().getDepositRequestId();
        // The detail screen reads its order from the oderInfo extra, which here holds the
        // gateway's check response.
        Intent intent = new Intent().putExtra("oderInfo", DepositBussiness.getDepositCheck(id).blockingGet());
        detailScreen = Robolectric.buildActivity(DepositDetailActivity.class, intent).setup();
        DepositDetailActivity detail = detailScreen.get();

        ((CustomCountEditText2) detail.findViewById(R.id.gcash_content)).getEtEdit().setText("REF123456789");
        detail.findViewById(R.id.rt_upload).performClick(); // no receipt yet: refused
        ShadowLooper.idleMainLooper();
        // A flag still at 0 shows that nothing reached the gateway.
        assertEquals(0, DepositBussiness.getDepositCheck(id).blockingGet().getFlag());

        detail.findViewById(R.id.add_file_layout).performClick();
        // The picker itself is not driven; its result is delivered by hand through the listener
        // below.
        popup().findViewById(R.id.rl_photo).performClick();
        File photo = File.createTempFile("receipt", ".jpg");
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file begins like a JPEG; the
        // remaining bytes are filler.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
        LocalMedia picked = new LocalMedia();
        picked.setCompressPath(photo.getPath());
        picked.setFileName("receipt.jpg");
        List<LocalMedia> result = new ArrayList<>();
        result.add(picked);
        PictureSelectionConfig.listener.onResult(result); // the gallery hands back the chosen photo
        // The preview row only becomes visible after the screen handles the result asynchronously.
        waitUntil(() -> detail.findViewById(R.id.ll_upload_pic).getVisibility() == View.VISIBLE);
        assertEquals("receipt.jpg", text(detail, R.id.tv_file_name));

        detail.findViewById(R.id.rt_upload).performClick();
        waitUntil(detail::isFinishing);
        Intent next = shadowOf(detail).getNextStartedActivity();
        // Several activities may have been started, so the loop drains the queue until the success
        // page appears; next ends up null if it never does.
        while (next != null && !DepositSuccessActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(detail).getNextStartedActivity();
        }
        assertTrue(next != null);
        // The flag moves from 0 before the upload to 2 after it, which confirms that the receipt
        // reached the gateway.
        assertEquals(2, DepositBussiness.getDepositCheck(id).blockingGet().getFlag());
    }

    /**
     * Throws NullPointerException if the activity has no view with this id, and ClassCastException
     * if that view is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
