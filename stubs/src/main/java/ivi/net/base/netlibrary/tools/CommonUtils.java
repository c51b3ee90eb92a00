// Stand-in for ivi.net.base.netlibrary.tools.CommonUtils of the maker's in-house network library: the
// app's version name from the PackageManager.
package ivi.net.base.netlibrary.tools;

import android.content.Context;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
