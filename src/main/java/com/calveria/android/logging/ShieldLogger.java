/*
 * Writes the SDK's messages to logcat, with each logger bound to one tag. getInstance and
 * defaultLogger share the default logger, while tagged loggers are created on first use and kept
 * in a concurrent map. log with a message writes at debug level, log with a throwable at warning
 * level, and logError, logException and error at error level.
 */
package com.calveria.android.logging;

import android.util.Log;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Logcat logger of the SDK. {@link #getInstance()} logs under the SDK tag, {@link #withTag(String)}
 * under a caller's tag. A message with arguments is formatted with {@link String#format}; an
 * empty message is not printed.
 */
public final class ShieldLogger {

    private static final String DEFAULT_TAG = "Shield";
    private static final ShieldLogger DEFAULT = new ShieldLogger(DEFAULT_TAG);
    private static final Map<String, ShieldLogger> TAGGED = new ConcurrentHashMap<>();

    private final String tag;

    private ShieldLogger(String tag) {
        this.tag = tag;
    }

    public static ShieldLogger getInstance() {
        return DEFAULT;
    }

    public static ShieldLogger defaultLogger() {
        return DEFAULT;
    }

    /**
     * A null or empty tag gives the default logger; any other tag reuses the logger stored for it,
     * or creates and stores one.
     */
    public static ShieldLogger withTag(String tag) {
        if (tag == null || tag.isEmpty()) {
            return DEFAULT;
        }
        ShieldLogger logger = TAGGED.get(tag);
        if (logger == null) {
            logger = new ShieldLogger(tag);
            TAGGED.put(tag, logger);
        }
        return logger;
    }

    public void log(String message, Object... args) {
        String text = format(message, args);
        if (!text.isEmpty()) {
            Log.d(tag, text);
        }
    }

    public void log(Throwable throwable) {
        Log.w(tag, String.valueOf(throwable), throwable);
    }

    public void log(Throwable throwable, String message, Object... args) {
        String text = format(message, args);
        // With no message text, the throwable's string is logged as the line, so the entry is
        // never empty.
        Log.w(tag, text.isEmpty() ? String.valueOf(throwable) : text, throwable);
    }

    public void logError(Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public void logException(Exception exception) {
        Log.e(tag, String.valueOf(exception), exception);
    }

    public void error(Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public void error(Throwable throwable, String message, Object... args) {
        String text = format(message, args);
        Log.e(tag, text.isEmpty() ? String.valueOf(throwable) : text, throwable);
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(Locale.ENGLISH, message, args);
        } catch (Exception e) {
            // When the format doesn't fit its arguments, they are appended after the message with
            // spaces, e.g. ("%d", "x") gives "%d x".
            StringBuilder sb = new StringBuilder(message);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }
}
