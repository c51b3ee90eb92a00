// Stand-in for 0xZhangKe WebSocket's com.zhangke.websocket.WebSocketHandler (not served by any registry): holds the
// default WebSocketManager and reconnects it when the network comes back. Single-letter names are the callers'.
package com.zhangke.websocket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

public final class WebSocketHandler {
    private static WebSocketManager defaultManager;
    private static boolean networkCallbackRegistered;

    private WebSocketHandler() {
    }

    /** init: creates the default manager on first call and returns it (the same one afterwards). */
    public static synchronized WebSocketManager g(WebSocketSetting setting) {
        if (defaultManager == null || defaultManager.isDestroyed()) {
            defaultManager = new WebSocketManager(setting);
        }
        return defaultManager;
    }

    public static synchronized WebSocketManager getDefault() {
        return defaultManager;
    }

    /** registerNetworkChangedReceiver: when a network becomes available, a dropped default connection is retried. */
    public static synchronized void i(Context context) {
        if (networkCallbackRegistered || context == null) return;
        ConnectivityManager cm = context.getApplicationContext().getSystemService(ConnectivityManager.class);
        if (cm == null) return;
        try {
            cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    WebSocketManager manager = getDefault();
                    if (manager != null) manager.onNetworkAvailable();
                }
            });
            networkCallbackRegistered = true;
        } catch (RuntimeException ignored) {
            // Without ACCESS_NETWORK_STATE the callback can't be registered; reconnects still follow the frequency.
        }
    }
}
