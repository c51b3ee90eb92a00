// Stand-in for 0xZhangKe WebSocket's com.zhangke.websocket.WebSocketSetting (not served by any registry): connection
// settings, under the single-letter names callers use.
package com.zhangke.websocket;

public class WebSocketSetting {
    private String connectUrl;
    private int connectTimeout = 10_000;
    private int connectionLostTimeout = 60;
    private int reconnectFrequency = 10;
    private boolean processDataOnBackground;
    private boolean reconnectWithNetworkChanged;

    /** setConnectUrl */
    public void m(String url) {
        connectUrl = url;
    }

    /** setConnectTimeout (ms) */
    public void l(int timeout) {
        connectTimeout = timeout;
    }

    /** setConnectionLostTimeout (s): ping interval after which a silent connection counts as lost; 0 turns it off */
    public void n(int seconds) {
        connectionLostTimeout = seconds;
    }

    /** setReconnectFrequency: how many times a dropped connection is retried */
    public void s(int times) {
        reconnectFrequency = times;
    }

    /** setProcessDataOnBackground: true delivers listener calls on the socket thread instead of the main thread */
    public void q(boolean value) {
        processDataOnBackground = value;
    }

    /** setReconnectWithNetworkChanged: reconnect when the network comes back */
    public void t(boolean value) {
        reconnectWithNetworkChanged = value;
    }

    public String getConnectUrl() {
        return connectUrl;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getConnectionLostTimeout() {
        return connectionLostTimeout;
    }

    public int getReconnectFrequency() {
        return reconnectFrequency;
    }

    public boolean isProcessDataOnBackground() {
        return processDataOnBackground;
    }

    public boolean isReconnectWithNetworkChanged() {
        return reconnectWithNetworkChanged;
    }
}
