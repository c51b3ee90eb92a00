/*
 * Reads and writes go to the private preferences file hl_sp. It is reached through the application
 * context of the given context, or of ContextUtil when that context is null.
 */
package org.hl.libary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings in one shared preferences file of the app.
 */
public final class SPUtils {

    private static final String FILE_NAME = "hl_sp";

    private SPUtils() {
    }

    private static SharedPreferences sp(Context context) {
        Context ctx = context == null ? ContextUtil.getContext() : context;
        return ctx.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value, Context context) {
        // apply writes to disk in the background; a get right after still sees the new value from
        // memory.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue, Context context) {
        return sp(context).getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue, Context context) {
        return sp(context).getBoolean(key, defValue);
    }
}
