// Stand-in for com.ivi.utils.LogUtil of the maker's in-house utilities: writes to android.util.Log.
package com.ivi.utils;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
