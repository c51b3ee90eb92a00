package org.hl.libary.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers on the device's time zone. Patterns are SimpleDateFormat patterns.
 */
public final class DateTimeUtil {

    private DateTimeUtil() {
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public static long getCurrentDateTimeMills() {
        return System.currentTimeMillis();
    }

    /**
     * A null date gives "".
     */
    public static String formatDateTime(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static String formatDateTime(long millis, String pattern) {
        return formatDateTime(new Date(millis), pattern);
    }

    /**
     * Null, empty or text that does not match the pattern gives null.
     */
    public static Date parseDate(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Re-formats text from one pattern to another, e.g. ("yyyy-MM-dd HH:mm:ss", "MM/dd",
     * "2024-03-05 10:00:00") gives "03/05". Text that does not parse is returned unchanged.
     */
    public static String dateTimeFormat(String fromPattern, String toPattern, String text) {
        Date date = parseDate(text, fromPattern);
        return date == null ? text : formatDateTime(date, toPattern);
    }

    /**
     * True when the first date is not after the second (same instant counts as true). A null on
     * either side gives false.
     */
    public static boolean compareDate(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        return !first.after(second);
    }

    /**
     * The calendar day that lies [days] days before today, as "yyyy-MM-dd": 0 is today, 6 is
     * six days ago. A negative value counts forward.
     */
    public static String getDaysBetwwen(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return formatDateTime(calendar.getTime(), "yyyy-MM-dd");
    }
}
