package com.calveria.android.common;

import android.util.Log;

import com.calveria.android.ShieldException;

/**
 * Reports failures that the SDK recovers from: each one is written to logcat with its kind and,
 * for HTTP errors, the status code.
 */
public final class ShieldLogger {

    private static final String TAG = "ShieldReport";
    private static final ShieldLogger INSTANCE = new ShieldLogger();

    private ShieldLogger() {
    }

    public static ShieldLogger getInstance() {
        return INSTANCE;
    }

    public void report(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        if (throwable instanceof ShieldException) {
            ShieldException e = (ShieldException) throwable;
            Log.w(TAG, e.kind + (e.kind == ShieldException.Kind.HTTP ? " " + e.code : "") + ": " + e.message, e);
        } else {
            Log.w(TAG, String.valueOf(throwable), throwable);
        }
    }
}
