/*
 * Covers the forgotten-password flow and setting a login password, and checks both by logging in
 * with the new password. The first test registers a fresh account and logs out. It then walks
 * three FragmentWrapperActivity screens, catching each started intent from the shadow and building
 * it into the next activity. A wrong code must show the gateway's error toast and start nothing;
 * the code from Screens.otp moves on to SetPwdFragment. The second test registers through
 * Screens.registerFresh and opens SetPwdFragment in PWD_SET mode. In both tests, success means
 * cl_status is shown, after which CustomerRepository logs in with the new password.
 */
package com.tortador.c66app.main.user.view.verifycode;

import static com.tortador.c66app.Screens.lastToast;
import static com.tortador.c66app.Screens.otp;
import static com.tortador.c66app.Screens.tap;
import static com.tortador.c66app.Screens.type;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.Screens;
import com.tortador.c66app.base.FragmentWrapperActivity;
import com.tortador.c66app.common.SecurityFlowEnum;
import com.tortador.c66app.main.user.view.loginandregister.SetPwdFragment;
import com.tortador.c66app.repository.CustomerRepository;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.bgresponse.CompleteRegisterParam;
import com.tortador.sdklib.net.businese.CustomBussiness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Forgotten password: verify phone -> code -> set a new password, then log in with it. */
@RunWith(GatewayTestRunner.class)
public class VerifyPhoneCodeSetPwdTest {

    @After
    public void tearDown() {
        CustomManager.INSTANCE.logout();
    }

    @Test
    public void wrongCodeIsRefusedRightCodeLeadsToANewPasswordThatLogsIn() {
        // Eight zero-padded digits from the clock: a remainder of 12345678 gives "12345678" and a
        // remainder of 42 gives "00000042". They make the login name and phone new on each run.
        String digits = String.format("%08d", System.nanoTime() % 100_000_000L);
        String loginName = "vp" + digits;
        CompleteRegisterParam account = new CompleteRegisterParam();
        account.setCustomerName(loginName);
        account.setPassword("Test1234");
        account.setPhone("95" + digits);
        CustomBussiness.completeRegister(account).blockingGet();
        // Logging out once the account exists means the flow below runs signed out, as a forgotten
        // password would.
        CustomManager.INSTANCE.logout();

        // PWD_FORGET tells the wrapped fragments which security flow they are in; target_fragment
        // names the fragment that the wrapper shows.
        Intent verifyPhone = new Intent(RuntimeEnvironment.getApplication(), FragmentWrapperActivity.class)
                .putExtra("type", SecurityFlowEnum.PWD_FORGET)
                .putExtra("target_fragment", VerifyPhoneFragment.class.getCanonicalName());
        FragmentWrapperActivity phoneScreen = Robolectric.buildActivity(FragmentWrapperActivity.class, verifyPhone).setup().get();
        // Fields are looked up from the window's decor view, which contains the wrapped fragment's
        // views.
        type(phoneScreen.getWindow().getDecorView(), R.id.et_input, "5" + digits);
        tap(phoneScreen.findViewById(R.id.btn_submit));
        // A one-element array lets the polling lambda keep the intent it catches, because
        // getNextStartedActivity hands each intent out once.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(phoneScreen).getNextStartedActivity()) != null);
        assertEquals(VerifyCodeFragment.class.getCanonicalName(), next[0].getStringExtra("target_fragment"));

        // The caught intent is built directly into the code screen, so the extras set by the phone
        // screen come with it.
        FragmentWrapperActivity codeScreen = Robolectric.buildActivity(FragmentWrapperActivity.class, next[0]).setup().get();
        EditText pin = codeScreen.findViewById(R.id.pin_code);
        // A wrong six-digit code, set straight on the pin view.
        pin.setText("000000");
        tap(codeScreen.findViewById(R.id.btn_submit));
        waitUntil(() -> lastToast().equals("The verification code is incorrect or has expired."));
        // Null shows that the wrong code started no next screen.
        assertNull(shadowOf(codeScreen).getNextStartedActivity());

        pin.setText(otp());
        tap(codeScreen.findViewById(R.id.btn_submit));
        waitUntil(() -> (next[0] = shadowOf(codeScreen).getNextStartedActivity()) != null);
        assertEquals(SetPwdFragment.class.getCanonicalName(), next[0].getStringExtra("target_fragment"));

        FragmentWrapperActivity pwdScreen = Robolectric.buildActivity(FragmentWrapperActivity.class, next[0]).setup().get();
        type(pwdScreen.getWindow().getDecorView(), R.id.et_new_pwd, "NewPass123");
        type(pwdScreen.getWindow().getDecorView(), R.id.et_confirm_pwd, "NewPass123");
        tap(pwdScreen.findViewById(R.id.btn_submit));
        // cl_status appearing is the success state of the set-password screen.
        waitUntil(() -> pwdScreen.findViewById(R.id.cl_status).isShown());

        // Logs in with the new password through the repository; the empty strings fill the
        // remaining login parameters.
        assertEquals(loginName, new CustomerRepository().loginByCredentials(loginName, "NewPass123", "", "", "", "", "", "")
                .blockingGet().getLoginName());
    }

    @Test
    public void settingALoginPasswordSendsItAndTheNewOneLogsIn() {
        Screens.registerFresh("spwd");
        // registerFresh leaves CustomManager holding the new account, whose login name is read
        // here.
        String loginName = CustomManager.INSTANCE.getLoginName();
        Intent setPwd = new Intent(RuntimeEnvironment.getApplication(), FragmentWrapperActivity.class)
                .putExtra("type", SecurityFlowEnum.PWD_SET)
                .putExtra("target_fragment", SetPwdFragment.class.getCanonicalName());
        // The controller is kept so the activity can be torn down at the end.
        ActivityController<FragmentWrapperActivity> controller = Robolectric.buildActivity(FragmentWrapperActivity.class, setPwd).setup();
        View root = controller.get().getWindow().getDecorView();
        type(root, R.id.et_new_pwd, "NewPass123");
        type(root, R.id.et_confirm_pwd, "NewPass123");
        tap(root.findViewById(R.id.btn_submit));
        waitUntil(() -> root.findViewById(R.id.cl_status).isShown());

        assertEquals(loginName, new CustomerRepository().loginByCredentials(loginName, "NewPass123", "", "", "", "", "", "")
                .blockingGet().getLoginName());
        // Pauses, stops and destroys the screen so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
