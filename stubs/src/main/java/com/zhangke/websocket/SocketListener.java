// Stand-in for 0xZhangKe WebSocket's com.zhangke.websocket.SocketListener (not served by any registry), under the
// single-letter names its implementers use.
package com.zhangke.websocket;

import com.zhangke.websocket.response.ErrorResponse;

import org.java_websocket.framing.Framedata;

import java.nio.ByteBuffer;

public interface SocketListener {
    /** onConnected */
    void a();

    /** onDisconnect */
    void b();

    /** onConnectFailed */
    void c(Throwable e);

    /** onSendDataError */
    void h(ErrorResponse errorResponse);

    /** onMessage(ByteBuffer, T): data is the received buffer */
    <T> void i(ByteBuffer bytes, T data);

    /** onMessage(String, T): data is the received text */
    <T> void j(String message, T data);

    /** onPing */
    void d(Framedata framedata);

    /** onPong */
    void g(Framedata framedata);
}
