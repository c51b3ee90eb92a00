package org.hl.libary.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CommonUtils {

    /** Taps further apart than this start a new count. */
    private static final long MULTI_CLICK_GAP = 800L;

    private CommonUtils() {
    }

    /**
     * Puts plain text on the clipboard; null or empty text leaves it unchanged.
     */
    public static void copyToClip(Context context, String text) {
        if (context == null || text == null || text.isEmpty()) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * The app's versionName, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A manifest &lt;meta-data&gt; value of the application as text, or "" when absent.
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Calls back with true once the view has been tapped [times] times in a row, each tap within
     * 800 ms of the previous one; the count then starts again. This replaces the view's click
     * listener.
     */
    public static void multiClickCallback(View view, int times, Function1<Boolean, Unit> callback) {
        if (view == null) {
            return;
        }
        final long[] last = {0L};
        final int[] count = {0};
        view.setOnClickListener(v -> {
            long now = System.currentTimeMillis();
            count[0] = now - last[0] <= MULTI_CLICK_GAP ? count[0] + 1 : 1;
            last[0] = now;
            if (count[0] >= times) {
                count[0] = 0;
                callback.invoke(true);
            }
        });
    }
}
