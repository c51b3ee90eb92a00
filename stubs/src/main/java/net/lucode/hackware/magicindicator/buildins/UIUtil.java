// Stand-in for MagicIndicator's net.lucode.hackware.magicindicator.buildins.UIUtil (not served by any registry).
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {
    private UIUtil() {
    }

    /** dip2px */
    public static int a(Context context, int dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
