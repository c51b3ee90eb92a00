/*
 * Exercises the gates that EntryUtil and CustomManager put in front of games, withdrawal, fund
 * accounts and the password change. The KYC switches are JSON kept in SPUtils under SWITCHES. The
 * first test overwrites them by hand to drive isKycRequired through each branch, then checks which
 * page each entry starts before and after the user's ID is approved. The second test compares an
 * account registered without a phone against one registered with a phone, and tearDown logs out
 * after each test.
 */
package com.tortador.c66app.main.security;

import static com.tortador.c66app.Screens.nextStarted;
import static com.tortador.c66app.Screens.registerFresh;
import static com.tortador.c66app.Screens.shows;
import static com.tortador.c66app.Screens.topWindow;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.Screens;
import com.tortador.c66app.base.FragmentWrapperActivity;
import com.tortador.c66app.main.fund.view.FundCenterActivity;
import com.tortador.c66app.main.game.view.GameBingoWebviewActivity;
import com.tortador.c66app.main.user.view.verifycode.VerifyPhoneFragment;
import com.tortador.c66app.main.withdrawal.view.WithDrawalRulesActivity;
import com.tortador.c66app.utils.EntryUtil;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.bgresponse.UpdateUserInfoModel;
import com.tortador.sdklib.net.businese.CustomBussiness;
import com.tortador.sdklib.net.response.GameDataItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The KYC gate (switches from the gateway, before games and withdrawal) and the bound-phone gate. */
@RunWith(GatewayTestRunner.class)
public class KycAndPhoneGatesTest {
    /**
     * SPUtils key of the cached KYC switch JSON, which has the keys KYC_GAME, KYC_LOGIN and
     * KYC_WITHDRAW.
     */
    private static final String SWITCHES = "KEY_KYC_SWITCH_INFO";

    @After
    public void tearDown() {
        Screens.logout();
    }

    @Test
    public void kycGateBranches() {
        // With no user logged in, the check is false.
        assertFalse("no user, no gate", CustomManager.INSTANCE.isKycRequired("KYC_GAME"));
        registerFresh("kycgate");
        // Removing the cached switches right after registration shows the state before they are
        // stored; the wait below shows they are stored again.
        SPUtils.getInstance().remove(SWITCHES);
        assertFalse("switches not fetched yet", CustomManager.INSTANCE.isKycRequired("KYC_GAME"));
        // SPUtils getString returns an empty string for a missing key, so a non-empty value means
        // the switches were written.
        waitUntil(() -> !SPUtils.getInstance().getString(SWITCHES).isEmpty());
        assertTrue(CustomManager.INSTANCE.isKycGameRequired());
        assertTrue(CustomManager.INSTANCE.isKycWithdrawRequired());

        // a dated game switch binds only accounts registered after it; an empty withdraw switch binds none
        SPUtils.getInstance().put(SWITCHES, "{\"KYC_GAME\":\"2999-01-01 00:00:00\",\"KYC_LOGIN\":\"\",\"KYC_WITHDRAW\":\"\"}");
        assertFalse(CustomManager.INSTANCE.isKycRequired("KYC_GAME"));
        SPUtils.getInstance().put(SWITCHES, "{\"KYC_GAME\":\"2000-01-01 00:00:00\",\"KYC_LOGIN\":\"\",\"KYC_WITHDRAW\":\"\"}");
        assertTrue(CustomManager.INSTANCE.isKycRequired("KYC_GAME"));
        SPUtils.getInstance().put(SWITCHES, "{\"KYC_GAME\":\"\",\"KYC_LOGIN\":\"\",\"KYC_WITHDRAW\":\"\"}");
        assertFalse(CustomManager.INSTANCE.isKycRequired("KYC_WITHDRAW"));
        // Waits until the stored switches again carry KYC_GAME "1", replacing the values set by
        // hand, so the gates below see that setting.
        waitUntil(() -> SPUtils.getInstance().getString(SWITCHES).contains("\"KYC_GAME\":\"1\""));

        // where the app checks it: a game opens the KYC page, withdrawal the rules page
        FragmentWrapperActivity host = Robolectric.buildActivity(FragmentWrapperActivity.class).setup().get();
        // Earlier starts are dropped, so nextStarted() reads only what the entries below start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // An empty GameDataItem is enough: while KYC is unverified, the KYC page starts instead of
        // the game.
        EntryUtil.INSTANCE.openGame(new GameDataItem());
        assertTrue(nextStarted().contains("aboutKYC"));
        assertFalse(EntryUtil.INSTANCE.isKycWithdrawVerified());
        // Withdrawal still reaches the rules page even though isKycWithdrawVerified is false.
        EntryUtil.INSTANCE.openWithdraw(host, host.getWindow().getDecorView());
        assertTrue(nextStarted().startsWith(WithDrawalRulesActivity.class.getName()));
        // the password change needs only the bound phone
        EntryUtil.INSTANCE.openPwdModifyFlow(host, host.getWindow().getDecorView());
        assertTrue(nextStarted().contains(VerifyPhoneFragment.class.getName()));

        // once the ID is approved, the game opens
        UpdateUserInfoModel kyc = new UpdateUserInfoModel();
        kyc.setFirstIdType("4");
        kyc.setFirstIdNo("N01-23-456780");
        kyc.setFirstIdScan("img/id.jpg");
        // Submits an ID of type "4" with a number and a scan path; the gateway answers true once
        // the profile is stored.
        assertTrue(CustomBussiness.improveUserProfile(kyc).blockingGet());
        // The cached user is replaced from the gateway, so the KYC checks read the new status,
        // "1".
        CustomManager.INSTANCE.setUserInfo(CustomBussiness.getUserInfo().blockingGet());
        assertEquals("1", CustomManager.INSTANCE.getUserInfo().getFirstIdStatus());
        assertFalse(CustomManager.INSTANCE.isKycGameRequired());
        assertTrue(EntryUtil.INSTANCE.isKycWithdrawVerified());
        EntryUtil.INSTANCE.openGame(new GameDataItem());
        // The same empty GameDataItem now starts the bingo game page.
        assertTrue(nextStarted().startsWith(GameBingoWebviewActivity.class.getName()));
    }

    @Test
    public void phoneRequiredGateBranches() {
        // Registered with false for the account without a phone, as the phone prompt below
        // confirms.
        registerFresh("nophone", false);
        FragmentWrapperActivity host = Robolectric.buildActivity(FragmentWrapperActivity.class).setup().get();
        View anchor = host.getWindow().getDecorView();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        EntryUtil.INSTANCE.openFundAccounts(host, anchor);
        // Fund accounts are held behind a phone prompt shown in the top window, and no activity is
        // started.
        assertTrue(shows(topWindow(), "Verify your Phone NO."));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // checkJumpAllowed with both flags set to true also refuses for this account.
        assertFalse(EntryUtil.INSTANCE.checkJumpAllowed(host, anchor, true, true));
        // Withdrawal reaches the rules page even without a phone.
        EntryUtil.INSTANCE.openWithdraw(host, anchor);
        assertTrue(nextStarted().startsWith(WithDrawalRulesActivity.class.getName()));

        registerFresh("withphone");
        host = Robolectric.buildActivity(FragmentWrapperActivity.class).setup().get();
        EntryUtil.INSTANCE.openFundAccounts(host, host.getWindow().getDecorView());
        // With a phone bound, the fund centre opens directly.
        assertTrue(nextStarted().startsWith(FundCenterActivity.class.getName()));
    }
}
