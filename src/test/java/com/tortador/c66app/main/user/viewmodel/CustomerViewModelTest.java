/*
 * Tests CutomerViewModel, taken from Injection, against the gateway. Calling setLoginType with
 * null flips the login type, while a given value is set as is. Each change is read only after
 * idling the main looper, which delivers the posted values. Password login posts to
 * getLoginResult, and the test keeps every posted value. The helper last waits for a status other
 * than LOADING, so a wrong password ends in ERROR with GW_910036 and the right one ends in
 * SUCCESS, just after a LOADING post.
 */
package com.tortador.c66app.main.user.viewmodel;

import static org.junit.Assert.assertEquals;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.di.Injection;
import com.tortador.c66app.repository.ResponseData;
import com.tortador.c66app.repository.Status;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.enum_.LoginType;
import com.tortador.sdklib.net.bgresponse.LoginByPhoneRsp;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

/** The login view model's rules, through its repository and the gateway stand-in. */
@RunWith(GatewayTestRunner.class)
public class CustomerViewModelTest {
    /**
     * Taken from Injection rather than constructed in the test.
     */
    private final CutomerViewModel viewModel = Injection.INSTANCE.getCustomerViewModel();

    @After
    public void tearDown() {
        CustomManager.INSTANCE.logout();
    }

    @Test
    public void loginTypeTogglesWithoutAnArgumentAndSticksWithOne() {
        // From the starting type, one null call gives BY_ACCOUNT and a second gives BY_PHONE.
        viewModel.setLoginType(null);
        ShadowLooper.idleMainLooper();
        assertEquals(LoginType.BY_ACCOUNT, viewModel.getLoginType().getValue());
        viewModel.setLoginType(null);
        ShadowLooper.idleMainLooper();
        assertEquals(LoginType.BY_PHONE, viewModel.getLoginType().getValue());
        // A given type is set as is, not toggled: BY_ACCOUNT stays BY_ACCOUNT.
        viewModel.setLoginType(LoginType.BY_ACCOUNT);
        ShadowLooper.idleMainLooper();
        assertEquals(LoginType.BY_ACCOUNT, viewModel.getLoginType().getValue());
    }

    @Test
    public void passwordLoginPostsLoadingThenTheAccountOrTheGatewayError() throws Exception {
        List<ResponseData<LoginByPhoneRsp>> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner; every posted value is added to the list in
        // order.
        viewModel.getLoginResult().observeForever(seen::add);

        viewModel.login("demo01", "WrongPass1", "", "", "", true, "", "");
        ResponseData<LoginByPhoneRsp> failed = last(seen);
        assertEquals(Status.ERROR, failed.getStatus());
        // The gateway's error code comes through in the response head of the ERROR value.
        assertEquals("GW_910036", failed.getRspHead().getErrCode());

        viewModel.login("demo01", "Test1234", "", "", "", true, "", "");
        ResponseData<LoginByPhoneRsp> ok = last(seen);
        assertEquals(Status.SUCCESS, ok.getStatus());
        assertEquals("demo01", ok.getData().getLoginName());
        // The value just before the final SUCCESS must be LOADING, which shows the second login
        // posted LOADING first.
        assertEquals(Status.LOADING, seen.get(seen.size() - 2).getStatus());
    }

    /**
     * Makes up to 100 tries, idling the looper and sleeping 50 ms between them, for roughly 5
     * seconds in all. It stops as soon as the newest value is not LOADING. After the last try it
     * returns the newest value whatever its status, and it throws IndexOutOfBoundsException if
     * nothing was posted.
     */
    private static <T> ResponseData<T> last(List<ResponseData<T>> seen) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (!seen.isEmpty() && seen.get(seen.size() - 1).getStatus() != Status.LOADING) {
                break;
            }
            Thread.sleep(50);
        }
        return seen.get(seen.size() - 1);
    }
}
