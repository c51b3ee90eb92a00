// Stand-in for webview_flutter_android's io.flutter.plugins.webviewflutter.WebViewFlutterAndroidExternalApi (not
// served by any registry): looks up the native WebView behind a Flutter WebView id. No Flutter WebViews exist here,
// so there is never one to find.
package io.flutter.plugins.webviewflutter;

import android.webkit.WebView;

import io.flutter.embedding.engine.FlutterEngine;

public final class WebViewFlutterAndroidExternalApi {
    private WebViewFlutterAndroidExternalApi() {
    }

    public static WebView getWebView(FlutterEngine engine, long identifier) {
        return null;
    }
}
