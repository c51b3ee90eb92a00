// Stand-in for the maker's in-house network library ivi.net.base.netlibrary (no registry serves it):
// holds the app's NetConfig and context; the calls are those the app makes. Wire format: /work/team/wire.md.
package ivi.net.base.netlibrary;

import android.content.Context;

import ivi.net.base.netlibrary.config.NetConfig;
import ivi.net.base.netlibrary.tools.RSATool;

public final class NetLibrary {
    private static volatile NetConfig config;
    private static volatile Context context;

    private NetLibrary() {
    }

    /** Sets the config the requests use and starts fetching the gateway's RSA public key. */
    public static void init(Context appContext, NetConfig netConfig) {
        context = appContext == null ? null : appContext.getApplicationContext();
        config = netConfig;
        RSATool.prefetchKey();
    }

    public static NetConfig getConfig() {
        if (config == null) {
            config = new NetConfig();
        }
        return config;
    }

    /** The context given to init, else the running Application (looked up through ActivityThread). */
    public static Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    context = (Context) app;
                }
            } catch (Throwable ignored) {
                // not running on Android
            }
        }
        return context;
    }

    public static String getAppId() {
        return getConfig().getAppId();
    }

    public static String getVersion() {
        return getConfig().getAppVersion();
    }
}
