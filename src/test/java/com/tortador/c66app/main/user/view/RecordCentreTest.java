/*
 * Seeds one pending deposit and one waiting withdrawal for an existing account, then opens the
 * record centre. It checks that fund rows list both records, that the status filter keeps only
 * waiting withdrawals, and that tapping a row opens its detail. It then switches to game records,
 * picks a date preset, and opens a game bet's detail. rows rebuilds each visible row as "title
 * amount status" from the tv_desc views found by views. click taps the nearest clickable ancestor
 * of a piece of shown text.
 */
package com.tortador.c66app.main.user.view;

import static com.tortador.c66app.Screens.find;
import static com.tortador.c66app.Screens.next;
import static com.tortador.c66app.Screens.popup;
import static com.tortador.c66app.Screens.shows;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.bgresponse.DepositBankCreateModel;
import com.tortador.sdklib.net.businese.BankCardBussiness;
import com.tortador.sdklib.net.businese.CustomBussiness;
import com.tortador.sdklib.net.businese.DepositBussiness;
import com.tortador.sdklib.net.businese.WithDrawalBussiness;
import com.tortador.sdklib.net.response.CreateBankCard;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Records centre: fund records by status, game records by date range, and their detail screens. */
@RunWith(GatewayTestRunner.class)
public class RecordCentreTest {

    @After
    public void tearDown() {
        CustomManager.INSTANCE.logout();
    }

    @Test
    public void listsFundAndGameRecordsByTypeAndDateRangeAndOpensTheirDetails() {
        // This logs in an existing account rather than a fresh one, since the game records below
        // come from its history.
        CustomManager.INSTANCE.saveLogin(CustomBussiness.loginByLoginName("demo01", "Test1234").blockingGet());
        DepositBussiness.createDeposit(new DepositBankCreateModel("001234567890", "300", 1, "BDO", "Juan Dela Cruz",
                "001234567890", "1", "Manila")).blockingGet();
        // The card exists only to fund the 120 withdrawal and is deleted once the request is made.
        BankCardBussiness.createBankCard(new CreateBankCard("BDO", "001000100020", "246810", "0", true,
                "Juan Dela Cruz")).blockingGet();
        String account = BankCardBussiness.queryBankCards().blockingGet().getAccounts().stream()
                .filter(a -> a.getAccountNo().equals("001000100020")).findFirst().get().getAccountId();
        WithDrawalBussiness.createWithdrawalRequest(account, "120", "246810").blockingGet();
        BankCardBussiness.deleteBankCard(account).blockingGet();

        RecordCenterActivity screen = Robolectric.buildActivity(RecordCenterActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // Amounts are shown with two decimals, e.g. "300" is listed as "300.00".
        waitUntil(() -> rows(root).contains("Deposit 300.00 Pending") && rows(root).contains("Withdraw 120.00 Waiting"));

        root.findViewById(R.id.fl_filter).performClick();
        click(popup(), "Waiting");
        // The filter applies after a reload, so this polls until the pending deposit is gone.
        waitUntil(() -> !rows(root).contains("Deposit 300.00 Pending"));
        // Every row left must be a waiting withdrawal, not just the one seeded here.
        for (String row : rows(root)) {
            assertTrue(row, row.startsWith("Withdraw ") && row.endsWith(" Waiting"));
        }
        click(root, "120.00");
        Activity detail = next(screen, RecordDepositDetailActivity.class);
        // The detail loads after it opens, and its status is shown in lower case.
        waitUntil(() -> shows(detail, "waiting"));
        assertTrue(shows(detail, "Withdraw Details"));

        click(root, "Game Records");
        // The game tab's view is taken from its fragment, looked up by type.
        View games = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecordGameFragment).findFirst().get().requireView();
        // The default date range has no bets, so "No data" is shown before a preset is chosen.
        waitUntil(() -> shows(games, "No data"));
        games.findViewById(R.id.rl_start_date).performClick();
        GridView presets = popup().findViewById(R.id.gr_days);
        // The preset at adapter position 1 is built through getView and clicked directly, without
        // laying out the grid.
        presets.getAdapter().getView(1, null, presets).performClick();
        waitUntil(() -> shows(games, "Bingo Plus") && shows(games, "Lucky 75"));
        click(games, "Bingo Plus");
        Activity bet = next(screen, GameRecordDetailActivity.class);
        // The bet detail must show the amount, the game type and the status together.
        assertTrue(shows(bet, "+70.00") && shows(bet, "E-Bingo") && shows(bet, "Completed"));
    }

    /** Record rows shown: title, amount and status of each. */
    private static List<String> rows(View root) {
        List<String> out = new ArrayList<>();
        for (View row : views(root, R.id.tv_desc)) {
            // The row is found two parents above tv_desc, where the title and amount views also
            // sit.
            View item = (View) row.getParent().getParent();
            out.add(text(item, R.id.tv_title) + " " + text(item, R.id.tv_money) + " " + text(item, R.id.tv_desc));
        }
        return out;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private static List<View> views(View view, int id) {
        List<View> out = new ArrayList<>();
        // Only shown views count, so hidden pages or rows do not add entries to rows.
        if (view.getId() == id && view.isShown()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Clicks the shown text's nearest clickable view (a list row, a tab). */
    private static void click(View root, String text) {
        View view = find(root, text);
        // The search climbs from the matched text to the first clickable view, e.g. from a label
        // to its list row or tab.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling runs the work the click posted before the caller checks the result.
        ShadowLooper.idleMainLooper();
    }
}
