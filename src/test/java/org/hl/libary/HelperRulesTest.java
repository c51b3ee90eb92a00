/*
 * Pins the input and format helpers with fixed examples. RegexUtils is checked for phone, email,
 * password, login-name and digit-count rules. MoneyValueFilter's decimal and leading-zero rules
 * are checked directly and through a money CustomCountEditText2. The test also covers
 * CustomFieldText's value and DateTimeUtil's pattern conversion and comparison. Finally, AESUtil's
 * output is decrypted with a separate AES/ECB cipher.
 */
package org.hl.libary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;

import com.hl.ui.widget.CustomFieldText;
import com.hl.ui.widget.input.CustomCountEditText2;
import com.hl.ui.widget.input.MoneyValueFilter;
import com.tortador.c66app.GatewayTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.hl.libary.utils.AESUtil;
import org.hl.libary.utils.DateTimeUtil;
import org.hl.libary.utils.RegexUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The input and format rules that login, registration, deposit and the records rest on. */
@RunWith(GatewayTestRunner.class)
public class HelperRulesTest {

    @Test
    public void phoneEmailPasswordAndAccountRules() {
        RegexUtils r = RegexUtils.INSTANCE;
        // isPHPhone2 takes the 11-digit form with a leading 0, while isPHPhone takes the 10-digit
        // form without it.
        assertTrue(r.isPHPhone2("09171234567"));
        assertFalse(r.isPHPhone2("9171234567"));
        assertTrue(r.isPHPhone("9171234567"));
        assertFalse(r.isPHPhone("0917123"));
        assertTrue(r.isEmail("player@mail.com"));
        assertFalse(r.isEmail("player@"));
        // Registration passwords must mix character kinds and have enough length: all lowercase
        // letters fail, and so does a three-character password.
        assertTrue(r.isPwdWhenRegister("Secret123"));
        assertFalse(r.isPwdWhenRegister("secretonly"));
        assertFalse(r.isPwdWhenRegister("Ab1"));
        assertTrue(r.isPwdWhenLogin("abc123"));
        // A login password containing a space is refused.
        assertFalse(r.isPwdWhenLogin("ab c123"));
        assertTrue(r.isLoginNameWhenRegister("player_01"));
        assertFalse(r.isLoginNameWhenRegister("pl"));
        assertTrue(r.isNumber("123456", 6));
        assertFalse(r.isNumber("12345", 6));
    }

    @Test
    public void moneyInputKeepsTwoDecimalsAndNoLeadingZeros() {
        // Each type() call returns what the filter keeps, and an empty result means the key is
        // dropped. A lone point becomes "0.". A third decimal after 1.25 is refused, and so is a
        // digit after a lone 0.
        MoneyValueFilter filter = new MoneyValueFilter(2);
        assertEquals("0.", type(filter, "", "."));
        assertEquals("5", type(filter, "1.2", "5"));
        assertEquals("", type(filter, "1.25", "7"));
        assertEquals("", type(filter, "0", "3"));
        // These call the filter at a cursor position. A point inserted at the start of 12345 is
        // refused. Replacing the 5 of 1.25 (span 3 to 4) with 7 is kept, because the result still
        // has two decimals.
        assertEquals("", filter.filter(".", 0, 1, new SpannableStringBuilder("12345"), 0, 0).toString());
        assertEquals("7", filter.filter("7", 0, 1, new SpannableStringBuilder("1.25"), 3, 4).toString());
        // With zero decimals allowed, both a point and a leading 0 are refused.
        MoneyValueFilter whole = new MoneyValueFilter(0);
        assertEquals("", type(whole, "12", "."));
        assertEquals("", type(whole, "", "0"));
    }

    @Test
    public void amountFieldTakesAtMostTwoDecimals() {
        CustomCountEditText2 field = new CustomCountEditText2(RuntimeEnvironment.getApplication());
        field.inputContentTypeOf(CustomCountEditText2.InputContentType.MONEY);
        field.initView();
        // Each key is appended separately so it passes the field's filter: "12.34" is kept and the
        // final 5 is dropped as a third decimal.
        for (String key : new String[] {"1", "2", ".", "3", "4", "5"}) {
            field.getEtEdit().getText().append(key);
        }
        assertEquals("12.34", field.getEtEdit().getText().toString());
    }

    @Test
    public void fieldTextBuiltInCodeHoldsItsValue() {
        CustomFieldText field = new CustomFieldText(RuntimeEnvironment.getApplication());
        field.setTvValue("Passport");
        assertEquals("Passport", field.getValue());
    }

    @Test
    public void recordDatesConvertBetweenPatterns() {
        assertEquals("16/12/2026", DateTimeUtil.dateTimeFormat("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy", "2026-12-16 08:30:00"));
        // Text that does not match the input pattern comes back unchanged.
        assertEquals("not a date", DateTimeUtil.dateTimeFormat("yyyy-MM-dd", "dd/MM/yyyy", "not a date"));
        assertTrue(DateTimeUtil.compareDate(DateTimeUtil.parseDate("2026-01-01", "yyyy-MM-dd"),
                DateTimeUtil.parseDate("2026-01-01", "yyyy-MM-dd")));
        // A null date makes compareDate return false.
        assertFalse(DateTimeUtil.compareDate(null, DateTimeUtil.getCurrentDate()));
    }

    @Test
    public void captchaTicketDecryptsWithTheSharedKey() throws Exception {
        String key = "0123456789abcdef";
        // The "---" separator joins the token and the point JSON, the shape GatewayServer's
        // checkTicket expects for a puzzle ticket.
        String ticket = AESUtil.INSTANCE.encode("token-1---{\"x\":120,\"y\":5}", key);
        // Decrypts independently with AES/ECB/PKCS5Padding over the key's UTF-8 bytes and Base64,
        // so AESUtil's encoding must match exactly.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        String plain = new String(cipher.doFinal(Base64.getDecoder().decode(ticket)), StandardCharsets.UTF_8);
        assertEquals("token-1---{\"x\":120,\"y\":5}", plain);
        assertEquals("plain", AESUtil.INSTANCE.encode("plain", ""));
    }

    /**
     * Simulates typing at the end of the existing text: the destination span is empty at before's
     * end, so nothing is replaced.
     */
    private static String type(MoneyValueFilter filter, String before, String typed) {
        SpannableStringBuilder dest = new SpannableStringBuilder(before);
        return filter.filter(typed, 0, typed.length(), dest, before.length(), before.length()).toString();
    }
}
