package org.hl.libary.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Text checks and the money / account formats the screens show.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * Money with thousands separators and two decimals, cut (not rounded) after the second
     * decimal: "1234.567" gives "1,234.56". Empty or non-numeric text gives "0.00".
     */
    public static String dealMoneyThousand(String money) {
        return dealMoneyThousand(money, 2, BigDecimal.ROUND_DOWN);
    }

    public static String dealMoneyThousand(BigDecimal money) {
        return format(money, 2, BigDecimal.ROUND_DOWN, false);
    }

    /**
     * Money with thousands separators and [scale] decimals, rounded with the BigDecimal rounding
     * mode [roundingMode] (0 ROUND_UP, 1 ROUND_DOWN, 4 ROUND_HALF_UP, ...): ("1999.5", 0, 0) gives
     * "2,000".
     */
    public static String dealMoneyThousand(String money, int scale, int roundingMode) {
        return format(toDecimal(money), scale, roundingMode, false);
    }

    /**
     * Balance display: like {@link #dealMoneyThousand(String)}; a missing balance shows "0.00".
     */
    public static String dealMoneyThousand2(String money) {
        return dealMoneyThousand(money);
    }

    /**
     * Thousands separators and at most two decimals, without trailing zeros: "1234.50" gives
     * "1,234.5", "1000.00" gives "1,000".
     */
    public static String dealMoneyThousandNoZero(String money) {
        return format(toDecimal(money), 2, BigDecimal.ROUND_DOWN, true);
    }

    /**
     * Always two decimals with separators: "1000" gives "1,000.00".
     */
    public static String dealMoneyWithTwoPoint(String money) {
        return dealMoneyThousand(money);
    }

    /**
     * The whole-number part as plain digits, for digit-by-digit displays: "12345.67" gives
     * "12345". Empty or non-numeric text gives "0".
     */
    public static String dealMoneyCompete(String money) {
        return toDecimal(money).setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
    }

    /**
     * A Philippine mobile account in its local form "09XXXXXXXXX": "+639171234567",
     * "639171234567" and "9171234567" all give "09171234567". Other text is returned trimmed,
     * null gives "".
     */
    public static String dealGcashAccount(String account) {
        if (account == null) {
            return "";
        }
        String digits = account.trim().replaceAll("[\\s-]", "");
        if (digits.startsWith("+")) {
            digits = digits.substring(1);
        }
        if (digits.matches("639\\d{9}")) {
            return "0" + digits.substring(2);
        }
        if (digits.matches("9\\d{9}")) {
            return "0" + digits;
        }
        return account.trim();
    }

    private static BigDecimal toDecimal(String money) {
        if (money == null) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(money.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String format(BigDecimal money, int scale, int roundingMode, boolean stripZeros) {
        BigDecimal value = (money == null ? BigDecimal.ZERO : money).setScale(scale, roundingMode);
        StringBuilder pattern = new StringBuilder("#,##0");
        if (scale > 0) {
            pattern.append('.');
            for (int i = 0; i < scale; i++) {
                pattern.append(stripZeros ? '#' : '0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value);
    }
}
