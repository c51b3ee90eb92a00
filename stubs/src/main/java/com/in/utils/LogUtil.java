// Stand-in for com.in.utils.LogUtil of the maker's in-house chat utilities: writes to android.util.Log.
// The one-letter names are as the callers call them (c = error, e = debug, i = info).
package com.in.utils;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static void c(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
