// Stand-in for the OpenInstall SDK (com.fm.openinstall.OpenInstall; vendor SDK, not served by any registry): the
// attribution service can't be reached here, so every install reports no channel and no bound data.
package com.fm.openinstall;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {
    private OpenInstall() {
    }

    /** Reports the install attribution on the main thread: empty channel and data here. */
    public static void getInstall(final AppInstallAdapter adapter) {
        new Handler(Looper.getMainLooper()).post(() -> adapter.onInstall(new AppData("", "")));
    }

    /** getWakeUp: reads the wake-up parameters of the launching link; there are none here. */
    public static void n(Activity activity) {
    }
}
