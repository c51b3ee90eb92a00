// Stand-in for com.in.livechat.socket.util.LogUtil of the maker's in-house chat library: writes to
// android.util.Log.
package com.in.livechat.socket.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "LiveChat";

    private LogUtil() {
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
