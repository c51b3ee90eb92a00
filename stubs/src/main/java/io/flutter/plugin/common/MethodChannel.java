// Stand-in for Flutter's io.flutter.plugin.common.MethodChannel (not served by any registry): no Dart side runs here,
// so calls to Dart are dropped and no calls come from Dart to the handler.
package io.flutter.plugin.common;

public class MethodChannel {
    private final String name;
    private MethodCallHandler handler;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    /** Sends a call to the Dart side; there is none here, so it is dropped. */
    public void invokeMethod(String method, Object arguments) {
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
