// Stand-in for getActivity EasyHttp (com.hjq.http.EasyHttp, not served by any registry): entry point for a file
// download sent through OkHttp.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.DownloadRequest;

import okhttp3.OkHttpClient;

public final class EasyHttp {
    private static OkHttpClient client;

    private EasyHttp() {
    }

    /** download(LifecycleOwner): the request is cancelled when the owner is destroyed. */
    public static DownloadRequest e(LifecycleOwner lifecycleOwner) {
        return new DownloadRequest(lifecycleOwner);
    }

    public static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }
}
