/*
 * Sends the SDK's internal messages to logcat under one tag: log writes at debug level, report as
 * a warning and logError as an error, both with the exception's stack trace. All three share the
 * same formatting.
 */
package com.calveria.android.internal;

import android.util.Log;

import java.util.Locale;

/**
 * Internal trace of the SDK's steps and the errors it swallows. Messages are format strings;
 * empty messages only print the exception.
 */
public final class ErrorReporter {

    private static final String TAG = "ShieldInternal";

    private ErrorReporter() {
    }

    public static void log(String message, Object... args) {
        String text = format(message, args);
        if (!text.isEmpty()) {
            Log.d(TAG, text);
        }
    }

    public static void logError(Exception e, String message, Object... args) {
        Log.e(TAG, withCause(format(message, args), e), e);
    }

    public static void report(Exception e, String message, Object... args) {
        Log.w(TAG, withCause(format(message, args), e), e);
    }

    private static String withCause(String text, Exception e) {
        return text.isEmpty() ? String.valueOf(e) : text;
    }

    /**
     * A null message becomes "", so log prints nothing; a format that doesn't fit its arguments is
     * kept as written and the arguments are dropped, e.g. ("%d", "x") gives "%d".
     */
    private static String format(String message, Object... args) {
        if (message == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(Locale.ENGLISH, message, args);
        } catch (Exception ignored) {
            return message;
        }
    }
}
