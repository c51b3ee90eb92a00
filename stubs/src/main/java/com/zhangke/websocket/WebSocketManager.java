// Stand-in for 0xZhangKe WebSocket's com.zhangke.websocket.WebSocketManager (not served by any registry): one
// connection through Java-WebSocket, reported to its SocketListeners, retried after a drop up to the setting's
// reconnect frequency. Single-letter names are the callers'.
package com.zhangke.websocket;

import android.os.Handler;
import android.os.Looper;

import com.zhangke.websocket.response.ErrorResponse;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebSocketManager {
    private static final long RECONNECT_DELAY_MS = 5_000;

    private final WebSocketSetting setting;
    private final List<SocketListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Client client;
    private volatile boolean destroyed;
    private int reconnectCount;

    public WebSocketManager(WebSocketSetting setting) {
        this.setting = setting;
    }

    /** start: connects unless already connected or connecting. */
    public synchronized WebSocketManager C() {
        destroyed = false;
        if (client != null && (client.isOpen() || !client.isClosed() && client.connecting)) return this;
        try {
            client = new Client(new URI(setting.getConnectUrl()));
            client.setConnectionLostTimeout(setting.getConnectionLostTimeout());
            client.connect();
        } catch (Exception e) {
            client = null;
            deliver(l -> l.c(e));
        }
        return this;
    }

    /** addListener */
    public WebSocketManager h(SocketListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
        return this;
    }

    public WebSocketManager removeListener(SocketListener listener) {
        listeners.remove(listener);
        return this;
    }

    /** disConnect: closes the connection for good (no reconnect). */
    public synchronized void i() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        if (client != null) {
            client.close();
            client = null;
        }
    }

    /** send: a text message; reported through onSendDataError when not connected. */
    public void s(String text) {
        Client current = client;
        if (current == null || !current.isOpen()) {
            deliver(l -> l.h(new ErrorResponse(new IllegalStateException("WebSocket not connected"), text)));
            return;
        }
        try {
            current.send(text);
        } catch (Exception e) {
            deliver(l -> l.h(new ErrorResponse(e, text)));
        }
    }

    public boolean isConnected() {
        Client current = client;
        return current != null && current.isOpen();
    }

    boolean isDestroyed() {
        return destroyed;
    }

    void onNetworkAvailable() {
        if (!destroyed && setting.isReconnectWithNetworkChanged() && !isConnected()) {
            mainHandler.post(this::C);
        }
    }

    private void scheduleReconnect() {
        if (destroyed || reconnectCount >= setting.getReconnectFrequency()) return;
        reconnectCount++;
        mainHandler.postDelayed(() -> {
            if (!destroyed && !isConnected()) C();
        }, RECONNECT_DELAY_MS);
    }

    private interface Call {
        void on(SocketListener listener);
    }

    private void deliver(Call call) {
        Runnable run = () -> {
            for (SocketListener l : listeners) call.on(l);
        };
        if (setting.isProcessDataOnBackground() || Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    private final class Client extends WebSocketClient {
        volatile boolean connecting = true;
        private volatile boolean opened;
        private volatile Exception lastError;

        Client(URI uri) {
            super(uri, new Draft_6455(), null, setting.getConnectTimeout());
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            connecting = false;
            opened = true;
            reconnectCount = 0;
            deliver(SocketListener::a);
        }

        @Override
        public void onMessage(String message) {
            deliver(l -> l.j(message, message));
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            deliver(l -> l.i(bytes, bytes));
        }

        @Override
        public void onWebsocketPing(WebSocket conn, Framedata f) {
            super.onWebsocketPing(conn, f);
            deliver(l -> l.d(f));
        }

        @Override
        public void onWebsocketPong(WebSocket conn, Framedata f) {
            super.onWebsocketPong(conn, f);
            deliver(l -> l.g(f));
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            connecting = false;
            if (opened) {
                deliver(SocketListener::b);
            } else {
                Exception error = lastError != null ? lastError : new Exception("WebSocket connect failed: " + code + " " + reason);
                deliver(l -> l.c(error));
            }
            if (client == this) scheduleReconnect();
        }

        @Override
        public void onError(Exception ex) {
            // Java-WebSocket follows an error with onClose, which reports it and schedules the retry.
            lastError = ex;
        }
    }
}
