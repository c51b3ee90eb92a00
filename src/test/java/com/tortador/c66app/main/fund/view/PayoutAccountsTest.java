/*
 * Robolectric walkthrough of payout accounts from the fund centre: a bank, a GCash and a PayMaya
 * account are each added through their own add screens, found in their lists and deleted with the
 * row's delete icon and confirmation popup. Each test logs in to the demo account and waits until
 * it reports a withdraw password, since every add ends in a wallet password popup. Helpers find
 * rows by their visible text in the activity's decor view and walk up from that text to the row's
 * delete icon. A second test shows that a wrong wallet password keeps the add screen open and adds
 * nothing.
 */
package com.tortador.c66app.main.fund.view;

import static com.tortador.c66app.Screens.find;
import static com.tortador.c66app.Screens.logInDemo;
import static com.tortador.c66app.Screens.next;
import static com.tortador.c66app.Screens.otp;
import static com.tortador.c66app.Screens.tap;
import static com.tortador.c66app.Screens.type;
import static com.tortador.c66app.Screens.waitForToast;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hl.ui.widget.input.CustomCountEditText2;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.businese.BankCardBussiness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Payout accounts: from the fund centre, a bank, a GCash and a PayMaya account are added, listed and deleted. */
@RunWith(GatewayTestRunner.class)
public class PayoutAccountsTest {

    @Before
    public void logIn() {
        logInDemo();
        // Waits until user info reports a withdraw password, which the wallet password popups in
        // these flows check.
        waitUntil(() -> CustomManager.INSTANCE.getUserInfo().isWithdrewPwd());
    }

    @After
    public void logOut() {
        CustomManager.INSTANCE.logout();
    }

    @Test
    public void eachKindIsAddedListedAndDeleted() {
        FundCenterActivity centre = Robolectric.buildActivity(FundCenterActivity.class).setup().get();

        // bank: the only bank account can't be deleted (no delete icon), so two are added and one deleted
        centre.findViewById(R.id.ll_bank).performClick();
        BankCardListActivity banks = next(centre, BankCardListActivity.class);
        // Two bank accounts are added because the list shows a delete icon only when more than one
        // exists.
        for (String no : new String[]{"5500123456781", "5500123456782"}) {
            waitUntil(() -> text(banks, "+ Add Bank Account") != null);
            ((View) text(banks, "+ Add Bank Account").getParent()).performClick();
            BankCardAddActivity add = next(banks, BankCardAddActivity.class);
            fillBankAccount(add, no, "246810");
            // The add screen finishes once the account is saved; only then is the new number
            // looked for in the list.
            waitUntil(add::isFinishing);
            waitUntil(() -> text(banks, no) != null);
        }
        assertTrue(deleteIcon(banks, "5500123456782").isShown());
        deleteIcon(banks, "5500123456782").performClick();
        confirmDelete();
        waitUntil(() -> text(banks, "5500123456782") == null && text(banks, "5500123456781") != null);
        // With one bank account left, its delete icon exists but is not shown.
        assertFalse(deleteIcon(banks, "5500123456781").isShown());

        // GCash: SMS code, then the wallet password
        centre.findViewById(R.id.ll_gcash).performClick();
        GcashCardListActivity gcash = next(centre, GcashCardListActivity.class);
        waitUntil(() -> text(gcash, "+ Link a Gcash Account") != null);
        ((View) text(gcash, "+ Link a Gcash Account").getParent()).performClick();
        GcashCardAddActivity addGcash = next(gcash, GcashCardAddActivity.class);
        // The number is typed without its leading digits; the list shows "171110001" as
        // "09171110001".
        sendCodeAndConfirm(addGcash, R.id.phone_input, R.id.password_input, "171110001");
        // The GCash password popup is taken as the app's latest popup, while PayMaya's comes from
        // getPwdPopup on its add screen.
        View gcashPwd = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        type(gcashPwd, R.id.et_pwd, "246810");
        gcashPwd.findViewById(R.id.rv_ok).performClick();
        waitUntil(addGcash::isFinishing);
        waitUntil(() -> text(gcash, "09171110001") != null);
        deleteIcon(gcash, "09171110001").performClick();
        confirmDelete();
        waitUntil(() -> text(gcash, "09171110001") == null);

        // PayMaya: the same steps on its own screens
        centre.findViewById(R.id.tv_paymaya).performClick();
        PayMayaCardListActivity paymaya = next(centre, PayMayaCardListActivity.class);
        waitUntil(() -> text(paymaya, "+ Link a PayMaya Account") != null);
        ((View) text(paymaya, "+ Link a PayMaya Account").getParent()).performClick();
        PayMayaCardAddActivity addPaymaya = next(paymaya, PayMayaCardAddActivity.class);
        sendCodeAndConfirm(addPaymaya, R.id.et_phone, R.id.et_code, "171110002");
        View paymayaPwd = addPaymaya.getPwdPopup().getContentView();
        type(paymayaPwd, R.id.et_pwd, "246810");
        paymayaPwd.findViewById(R.id.rv_ok).performClick();
        waitUntil(addPaymaya::isFinishing);
        waitUntil(() -> text(paymaya, "09171110002") != null);
        deleteIcon(paymaya, "09171110002").performClick();
        confirmDelete();
        waitUntil(() -> text(paymaya, "09171110002") == null);

        // the last bank account (the screen offers no delete for it) is removed the way the screen deletes
        String left = BankCardBussiness.queryBankCards().blockingGet().getAccounts().stream()
                .filter(a -> "5500123456781".equals(a.getAccountNo())).findFirst().get().getAccountId();
        BankCardBussiness.deleteBankCard(left).blockingGet();
    }

    @Test
    public void wrongWalletPasswordIsRefusedAndNoAccountAdded() {
        BankCardAddActivity add = Robolectric.buildActivity(BankCardAddActivity.class).setup().get();
        // 135790 is not the wallet password, unlike 246810 used for the accounts that are added.
        fillBankAccount(add, "5500123456789", "135790");
        waitForToast("The wallet password is incorrect.");
        assertFalse(add.isFinishing());
        // Queries the gateway directly to check that no account with this number was saved.
        assertTrue(BankCardBussiness.queryBankCards().blockingGet().getAccounts().stream()
                .noneMatch(a -> "5500123456789".equals(a.getAccountNo())));
    }

    /** Picks the first bank, enters the number (and the holder where asked), Next, then the wallet password. */
    private static void fillBankAccount(BankCardAddActivity add, String no, String walletPassword) {
        add.findViewById(R.id.llSelBank).performClick();
        // The bank list fills asynchronously, so the test waits until its popup exists and its
        // RecyclerView has at least one row.
        waitUntil(() -> add.getBankListPopup() != null && list(add.getBankListPopup().getContentView()).getChildCount() > 0);
        list(add.getBankListPopup().getContentView()).getChildAt(0).performClick();
        type(add, R.id.et_amount_number, no);
        // The holder name is typed only when its field is shown on this screen.
        if (add.findViewById(R.id.et_amount_name).isShown()) {
            type(add, R.id.et_amount_name, "Juan Dela Cruz");
        }
        add.findViewById(R.id.btn_next).performClick();
        View pwd = add.getPwdPopup().getContentView();
        type(pwd, R.id.et_pwd, walletPassword);
        pwd.findViewById(R.id.rv_ok).performClick();
    }

    /**
     * Types the phone, taps the countdown view inside the phone input to send the SMS code, waits
     * for the success toast and types the code from otp(). It then submits and waits for a showing
     * popup that holds rv_ok, the wallet password popup the caller fills.
     */
    private static void sendCodeAndConfirm(Activity add, int phoneId, int codeId, String phone) {
        type(add, phoneId, phone);
        CustomCountEditText2 phoneInput = add.findViewById(phoneId);
        tap(phoneInput.getCountdownView());
        waitForToast(add.getString(R.string.send_code_successful));
        type(add, codeId, otp());
        add.findViewById(R.id.btn_account_submit).performClick();
        waitUntil(() -> {
            android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().findViewById(R.id.rv_ok) != null;
        });
    }

    /**
     * Confirms a delete by clicking rv_submit in the latest popup window.
     */
    private static void confirmDelete() {
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        dialog.findViewById(R.id.rv_submit).performClick();
    }

    /**
     * Walks up from the matched text through its parents until one holds iv_delte, so the icon
     * returned belongs to the same row as the text.
     */
    private static View deleteIcon(Activity screen, String text) {
        View row = text(screen, text);
        while (row.findViewById(R.id.iv_delte) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.iv_delte);
    }

    private static RecyclerView list(View root) {
        return root.findViewById(R.id.rcyc);
    }

    /**
     * Searches the whole decor view for a TextView with exactly this text; callers use a null
     * result to mean the row is gone.
     */
    private static TextView text(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text);
    }
}
