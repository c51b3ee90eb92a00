/*
 * Runs the business calls end to end against the gateway, blocking on each one. The first test
 * registers a new user with an OTP and logs in. It then checks the zero starting balance, binds
 * one bank account, makes a 500 bank deposit and finds it in the deposit records. The second test
 * checks that a wrong password surfaces as a C66BizException carrying GW_910036. tearDown logs out
 * after each test.
 */
package com.tortador.sdklib.net.businese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.exception.C66BizException;
import com.tortador.sdklib.net.bgresponse.BankCardListRsp;
import com.tortador.sdklib.net.bgresponse.CompleteRegisterParam;
import com.tortador.sdklib.net.bgresponse.DepositBankCreateModel;
import com.tortador.sdklib.net.bgresponse.LoginByPhoneRsp;
import com.tortador.sdklib.net.response.CreateBankCard;
import com.tortador.sdklib.net.response.DepositRecordRsp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The business classes against the gateway stand-in, through requestData and the network library. */
@RunWith(GatewayTestRunner.class)
public class GatewayFlowTest {

    @After
    public void tearDown() {
        CustomManager.INSTANCE.logout();
    }

    @Test
    public void registerLoginBindBankDepositAndSeeItInRecords() {
        // Fixed phone and login name, so registering them again in the same gateway state would be
        // refused as already registered.
        String phone = "9178880001";
        assertTrue(CustomBussiness.sendRegisterSmsCode(phone, "").blockingGet());
        CompleteRegisterParam param = new CompleteRegisterParam();
        param.setCustomerName("flowuser1");
        param.setPassword("Secret123");
        param.setPhone(phone);
        // The code is taken from the gateway's last issued OTP instead of being entered by hand.
        param.setSmsCode(String.valueOf(GatewayTestRunner.gateway("lastOtp")));
        param.setFirstName("Flow");
        param.setLastName("User");
        assertEquals("flowuser1", CustomBussiness.completeRegister(param).blockingGet().getLoginName());

        LoginByPhoneRsp login = CustomBussiness.loginByLoginName("flowuser1", "Secret123").blockingGet();
        CustomManager.INSTANCE.saveLogin(login);
        assertEquals("flowuser1", CustomManager.INSTANCE.getLoginName());
        // A new account starts at zero, and the tolerance absorbs the double parse of "0.00".
        assertEquals(0.0, Double.parseDouble(CustomBussiness.getBalance(0).blockingGet().getBalance()), 0.001);

        assertTrue(BankCardBussiness.createBankCard(new CreateBankCard("BDO", "001234567890", "135790", "0", true,
                "Flow User")).blockingGet());
        BankCardListRsp cards = BankCardBussiness.queryBankCards().blockingGet();
        // Exactly one account must exist: the one just bound.
        assertEquals(1, cards.getAccounts().size());

        DepositBankCreateModel deposit = new DepositBankCreateModel("001234567890", "500", 1, "BDO", "Flow User",
                "001234567890", "1", "Manila");
        // Only checks that createDeposit returned a non-empty result.
        assertFalse(DepositBussiness.createDeposit(deposit).blockingGet().toString().isEmpty());
        // A date range this wide includes today's deposit wherever the clock stands. Page 1 is
        // requested.
        DepositRecordRsp records = DepositBussiness.queryCustBill("2000-01-01", "2100-01-01", 1, "").blockingGet();
        assertEquals(1, records.getData().size());
        // The single record is the deposit just made, with its amount of 500.
        assertEquals(500.0, Double.parseDouble(records.getData().get(0).getAmount()), 0.001);
    }

    @Test
    public void wrongPasswordComesBackAsTheGatewayErrorHead() {
        try {
            CustomBussiness.loginByLoginName("demo01", "WrongPass1").blockingGet();
            fail("login with a wrong password passed");
        } catch (RuntimeException wrapped) {
            C66BizException e = (C66BizException) wrapped.getCause();
            assertEquals("GW_910036", e.getRspHead().getErrCode());
            assertFalse(e.getMessage().isEmpty());
        }
    }
}
