// Stand-in for AppsFlyer's optional Google Play licensing plugin (com.appsflyer.lvl.AppsFlyerLVL, not served by the
// registry here). The served af-android-sdk calls it inside a catch-all and treats any failure as "no licence check";
// on Android the plugin may simply be absent, but the JVM that runs the tests verifies the SDK class that names
// resultListener and fails without it. No licensing service exists here, so checkLicense fails as an absent
// plugin would.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        throw new UnsupportedOperationException("no Google Play licensing service");
    }

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }
}
