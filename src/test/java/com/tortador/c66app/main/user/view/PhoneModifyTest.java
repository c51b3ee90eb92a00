/*
 * Changes the phone number of a fresh account on a two-page pager. On page 0 the old number is
 * shown and validated with a code sent to it; on page 1 a new number is bound with its own code.
 * The first test goes through both pages and checks that the new number is stored. The second
 * jumps straight to page 1 and checks how the locally held number is masked. setNewPhone holds the
 * page 1 steps that both tests share.
 */
package com.tortador.c66app.main.user.view;

import static com.tortador.c66app.Screens.otp;
import static com.tortador.c66app.Screens.type;
import static com.tortador.c66app.Screens.waitForToast;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.Screens;
import com.tortador.c66app.widget.CustomCountEditText;
import com.tortador.c66app.widget.CustomClearEditText;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.businese.CustomBussiness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Changing the phone: the old number is validated by its code, then the new one is bound with its own code. */
@RunWith(GatewayTestRunner.class)
public class PhoneModifyTest {

    @After
    public void tearDown() {
        Screens.logout();
    }

    @Test
    public void validateOldPhoneThenBindNewOneWithItsCode() {
        String oldPhone = Screens.registerFresh("phmod");
        // The first three characters are replaced with "919" and the rest are kept, e.g.
        // "9171234567" becomes "9191234567".
        String newPhone = "919" + oldPhone.substring(3);
        PhoneModifyActivity screen = Robolectric.buildActivity(PhoneModifyActivity.class).setup().get();
        ViewPager2 pager = screen.findViewById(R.id.view_pager);

        View validate = screen.getValidateFragment().getView();
        // The validation page must be prefilled with the registered number.
        assertEquals(oldPhone, ((CustomClearEditText) validate.findViewById(R.id.et_phone)).getText());
        ((CustomCountEditText) validate.findViewById(R.id.et_otp_code)).getCountView().performClick();
        waitForToast(screen.getString(R.string.send_code_successful));
        // The code is read once because it is reused after the wrong-code attempt.
        String code = otp();
        type(validate, R.id.et_otp_code, "000000");
        validate.findViewById(R.id.btn_confirm).performClick();
        waitForToast("The verification code is incorrect or has expired.");
        // A refused code must keep the pager on the validation page.
        assertEquals(0, pager.getCurrentItem());
        type(validate, R.id.et_otp_code, code);
        validate.findViewById(R.id.btn_confirm).performClick();
        // The move to page 1 happens after the check completes, so this polls for it.
        waitUntil(() -> pager.getCurrentItem() == 1);

        setNewPhone(screen, newPhone);
        assertTrue(screen.isFinishing());
        // The server copy is unmasked and must equal the full new number.
        assertEquals(newPhone, CustomBussiness.getUserInfo().blockingGet().getMobileNo());
    }

    @Test
    public void theStoredNewNumberIsMaskedAtItsFourthAndFifthDigitsOnly() {
        String oldPhone = Screens.registerFresh("phmask");
        // "91" starts the number and is also its fourth and fifth digits.
        String newPhone = "91991" + oldPhone.substring(5);
        PhoneModifyActivity screen = Robolectric.buildActivity(PhoneModifyActivity.class).setup().get();
        ((ViewPager2) screen.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        waitUntil(() -> screen.getNewSetFragment().getView() != null);

        setNewPhone(screen, newPhone);
        // Only the fourth and fifth digits become "***", and the leading "919" stays, e.g. new
        // "9199112345" is held as "919***12345".
        assertEquals("919***" + newPhone.substring(5), CustomManager.INSTANCE.getUserInfo().getMobileNo());
    }

    /** Sends a code to the new number, enters it and confirms. */
    private static void setNewPhone(PhoneModifyActivity screen, String newPhone) {
        View newSet = screen.getNewSetFragment().getView();
        type(newSet, R.id.et_new_phone, newPhone);
        ((CustomCountEditText) newSet.findViewById(R.id.et_otp_code)).getCountView().performClick();
        waitForToast(screen.getString(R.string.send_code_successful));
        type(newSet, R.id.et_otp_code, otp());
        newSet.findViewById(R.id.btn_confirm).performClick();
        // The toast is awaited so that callers can check the finished screen and the stored number
        // afterwards.
        waitForToast("Modify phone success");
    }
}
