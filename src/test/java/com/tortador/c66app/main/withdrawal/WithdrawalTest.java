/*
 * Drives the withdrawal screens under Robolectric against the gateway. Each test starts logged in
 * as demo01 with one BDO account bound and the balance loaded, and tearDown deletes that account
 * and logs out. The main test types an amount, confirms it with the wallet password in a popup,
 * then checks that the submit screen opens and the balance drops by that amount. The others check
 * that the whole balance raises no range hint, that refusals come back through the view model with
 * the gateway's message, and that the store page's map searches the branch address.
 */
package com.tortador.c66app.main.withdrawal;

import static com.tortador.c66app.Screens.shows;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hl.ui.widget.input.CustomCountEditText2;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.base.FragmentWrapperActivity;
import com.tortador.c66app.di.Injection;
import com.tortador.c66app.main.withdrawal.view.WithDrawalActivity;
import com.tortador.c66app.main.withdrawal.view.WithDrawalStoreFragment;
import com.tortador.c66app.main.withdrawal.view.WithDrawalSubmitActivity;
import com.tortador.c66app.main.withdrawal.viewmodel.WithDrawalViewModel;
import com.tortador.c66app.repository.Status;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.businese.BankCardBussiness;
import com.tortador.sdklib.net.businese.CustomBussiness;
import com.tortador.sdklib.net.response.CreateBankCard;
import com.tortador.sdklib.net.response.GetUserInfoByLoginNameRsp;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Withdrawal: pick the type and a bound account, enter amount and wallet password; the gateway's refusals. */
@RunWith(GatewayTestRunner.class)
public class WithdrawalTest {
    /**
     * Id the gateway gave the account bound in setUp. tearDown deletes by it, and refusal submits
     * withdrawals against it.
     */
    private String accountId;

    @Before
    public void logInBindBankAndLoadBalance() {
        CustomManager.INSTANCE.saveLogin(CustomBussiness.loginByLoginName("demo01", "Test1234").blockingGet());
        // The account number here is looked up again below by value, so both places must change
        // together.
        BankCardBussiness.createBankCard(new CreateBankCard("BDO", "001000100010", "246810", "0", true,
                "Juan Dela Cruz")).blockingGet();
        // Picks the new account out of all bound accounts by its number. get() throws if the
        // binding never appeared, which fails setUp.
        accountId = BankCardBussiness.queryBankCards().blockingGet().getAccounts().stream()
                .filter(a -> a.getAccountNo().equals("001000100010")).findFirst().get().getAccountId();
        // The balance loads asynchronously. Waiting for a non-null value keeps the screens from
        // opening before it is known.
        CustomManager.INSTANCE.refreshBalance(null);
        waitUntil(() -> CustomManager.INSTANCE.getBalanceLiveData().getValue() != null);
    }

    @After
    public void tearDown() {
        // Removes the account so the next test's createBankCard is not refused for an account
        // number that was already added.
        BankCardBussiness.deleteBankCard(accountId).blockingGet();
        CustomManager.INSTANCE.logout();
    }

    @Test
    public void bankWithdrawalIsCreatedAndTheBalanceDrops() {
        // Read straight from the gateway rather than the cached LiveData, so the final comparison
        // uses the server's figure.
        BigDecimal before = balance();
        WithDrawalActivity screen = Robolectric.buildActivity(WithDrawalActivity.class).setup().get();
        View bank = openBank(screen);

        ((CustomCountEditText2) bank.findViewById(R.id.et_money)).getEtEdit().setText("100");
        // Typing 100 must enable submit. The confirmation then appears as a PopupWindow, found
        // through the application's shadow.
        assertTrue(bank.findViewById(R.id.rv_submit).isEnabled());
        bank.findViewById(R.id.rv_submit).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View dialog = confirm.getContentView();
        // The popup shows the amount with two decimals, so typing 100 shows 100.00.
        assertEquals("100.00", ((TextView) dialog.findViewById(R.id.tv_money)).getText().toString());
        ((CustomCountEditText2) dialog.findViewById(R.id.et_pwd)).getEtEdit().setText("246810");
        dialog.findViewById(R.id.rv_submit).performClick();

        // Submission goes over the network, so the test waits for the next activity. It must be
        // the submit screen, and the withdrawal screen must be finishing.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WithDrawalSubmitActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // assertEquals uses BigDecimal.equals, which also compares scale. Subtracting the scale-0
        // value 100 keeps the scale-2 figure, so 1000.00 becomes 900.00 and matches the parsed
        // result.
        assertEquals(before.subtract(new BigDecimal("100")), balance());
    }

    @Test
    public void theWholeBalanceIsAnAllowedAmount() {
        // The controller is kept so the activity can be paused, stopped and destroyed at the end.
        ActivityController<WithDrawalActivity> controller = Robolectric.buildActivity(WithDrawalActivity.class).setup();
        WithDrawalActivity screen = controller.get();
        View bank = openBank(screen);

        ((CustomCountEditText2) bank.findViewById(R.id.et_money)).getEtEdit()
                .setText(CustomManager.INSTANCE.getBalanceLiveData().getValue().getBalance());
        // An amount equal to the whole balance must not show the range hint, so the upper bound
        // includes the balance.
        assertFalse(shows(bank, screen.getBankFragment().getRangeText()));
        controller.pause().stop().destroy();
    }

    @Test
    public void amountAboveTheBalanceAndWrongWalletPasswordAreRefusedWithTheGatewaysMessage() {
        BigDecimal before = balance();
        // One above the balance is refused; for example, a balance of 900.00 gives 901. The
        // correct wallet password is used so that only the amount is at fault.
        assertEquals("Insufficient balance.", refusal(before.add(BigDecimal.ONE).toPlainString(), "246810"));
        // 100 is affordable, so only the wrong wallet password is refused here.
        assertEquals("The wallet password is incorrect.", refusal("100", "135799"));
        // Neither refusal may move the balance.
        assertEquals(before, balance());
    }

    @Test
    public void theStoreMapSearchesTheBranchAddress() {
        GetUserInfoByLoginNameRsp info = CustomBussiness.getUserInfo().blockingGet();
        // Only the cached user info gets the new branch address, and that cache is what the store
        // page is expected to use.
        info.setBranchAddress("12 Rizal Ave, Manila");
        CustomManager.INSTANCE.setUserInfo(info);
        // The store fragment is hosted by FragmentWrapperActivity, which is told the fragment's
        // class name through TARGET_FRAGMENT.
        Intent host = new Intent(RuntimeEnvironment.getApplication(), FragmentWrapperActivity.class)
                .putExtra(FragmentWrapperActivity.TARGET_FRAGMENT, WithDrawalStoreFragment.class.getName());
        FragmentWrapperActivity screen = Robolectric.buildActivity(FragmentWrapperActivity.class, host).setup().get();
        screen.findViewById(R.id.iv_map).performClick();
        // The map intent is a geo URI with the address percent-encoded: each space becomes %20 and
        // the comma becomes %2C.
        assertEquals("geo:0,0?q=12%20Rizal%20Ave%2C%20Manila", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /**
     * Submits through the view model without any screen and waits until the result is no longer
     * LOADING. The result must be ERROR, and its message is returned for comparison.
     */
    private String refusal(String amount, String walletPassword) {
        WithDrawalViewModel viewModel = Injection.INSTANCE.getWithdrawalViewModel();
        viewModel.submitWithdrawal(accountId, amount, walletPassword);
        waitUntil(() -> viewModel.getWithdrawResult().getValue() != null
                && viewModel.getWithdrawResult().getValue().getStatus() != Status.LOADING);
        assertEquals(Status.ERROR, viewModel.getWithdrawResult().getValue().getStatus());
        return viewModel.getWithdrawResult().getValue().getErrMsg();
    }

    private static BigDecimal balance() {
        // getBalance(0) blocks on the gateway, and the balance text is parsed exactly, with no
        // rounding.
        return new BigDecimal(CustomBussiness.getBalance(0).blockingGet().getBalance());
    }

    /** Picks the bank type and waits for the payout account to show. */
    private static View openBank(WithDrawalActivity screen) {
        RecyclerView types = screen.findViewById(R.id.rc_type);
        // Waits for all three withdrawal types to be listed. Position 1 is the bank type.
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 3);
        // Runs pending main-thread work so the item views exist before a holder is looked up by
        // position.
        ShadowLooper.idleMainLooper();
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        View bank = screen.getBankFragment().requireView();
        // tv_bank_num is filled once the bound account has loaded, so an empty field means not
        // yet.
        waitUntil(() -> ((TextView) bank.findViewById(R.id.tv_bank_num)).length() > 0);
        return bank;
    }
}
