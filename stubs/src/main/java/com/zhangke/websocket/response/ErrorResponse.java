// Stand-in for 0xZhangKe WebSocket's com.zhangke.websocket.response.ErrorResponse (not served by any registry): a
// message that could not be sent, and why.
package com.zhangke.websocket.response;

public class ErrorResponse {
    private final Throwable cause;
    private final String requestData;

    public ErrorResponse(Throwable cause, String requestData) {
        this.cause = cause;
        this.requestData = requestData;
    }

    public Throwable getCause() {
        return cause;
    }

    public String getRequestData() {
        return requestData;
    }

    @Override
    public String toString() {
        return "ErrorResponse{cause=" + cause + ", requestData='" + requestData + "'}";
    }
}
