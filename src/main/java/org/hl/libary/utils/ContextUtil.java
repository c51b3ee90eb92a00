package org.hl.libary.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The application context for code that has none at hand.
 */
public final class ContextUtil {

    private ContextUtil() {
    }

    public static Context getContext() {
        return Utils.getApp();
    }
}
