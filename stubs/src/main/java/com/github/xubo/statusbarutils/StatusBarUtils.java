// Stand-in for xubo StatusBarUtils (com.github.xubo.statusbarutils.StatusBarUtils, not served by any registry).
package com.github.xubo.statusbarutils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** setStatusBarColor: paints the status bar in the given colour. */
    public static void d(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
