package com.tortador.c66app.main.deposit;

import static org.junit.Assert.assertTrue;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.Screens;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.bgresponse.CompleteRegisterParam;
import com.tortador.sdklib.net.businese.BankCardBussiness;
import com.tortador.sdklib.net.businese.CustomBussiness;
import com.tortador.sdklib.net.response.CreateBankCard;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The deposit tests' own account (registered once per JVM), so their orders stay out of the seed account's records. */
final class DepositTestAccount {
    static final String NAME = "depuser01";

    private DepositTestAccount() {
    }

    /**
     * Logs in and loads the pay kinds (the deposit pages read them as loaded); the first call registers the account
     * (phone 9178890901) and links bank account 009876543210.
     */
    static void login() {
        try {
            CustomManager.INSTANCE.saveLogin(CustomBussiness.loginByLoginName(NAME, "Secret123").blockingGet());
        } catch (RuntimeException notRegisteredYet) {
            assertTrue(CustomBussiness.sendRegisterSmsCode("9178890901", "").blockingGet());
            CompleteRegisterParam param = new CompleteRegisterParam();
            param.setCustomerName(NAME);
            param.setPassword("Secret123");
            param.setPhone("9178890901");
            param.setSmsCode(Screens.otp());
            param.setFirstName("Dep");
            param.setLastName("User");
            CustomBussiness.completeRegister(param).blockingGet();
            CustomManager.INSTANCE.saveLogin(CustomBussiness.loginByLoginName(NAME, "Secret123").blockingGet());
            BankCardBussiness.createBankCard(new CreateBankCard("BDO", "009876543210", "", "0", true, "Dep User")).blockingGet();
        }
        CustomManager.INSTANCE.refreshPayWay();
        Screens.waitUntil(() -> CustomManager.INSTANCE.getPayKind() != null);
    }

    /**
     * Closes the test's screens as leaving it would, then logs out; idles the looper after each, so the values they post
     * to the app's shared LiveData are delivered now rather than left pending into the next test.
     */
    static void leave(ActivityController<?>... screens) {
        for (ActivityController<?> screen : screens) {
            if (screen != null) {
                screen.pause().stop().destroy();
            }
        }
        ShadowLooper.idleMainLooper();
        Screens.logout();
    }

    /** The newest deposit of the account as the gateway keeps it (JSON text), or null. */
    static String lastDeposit() {
        return (String) GatewayTestRunner.gateway("lastDeposit", NAME);
    }
}
