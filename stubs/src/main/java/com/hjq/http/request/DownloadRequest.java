// Stand-in for getActivity EasyHttp's com.hjq.http.request.DownloadRequest (not served by any registry): downloads
// a URL to a file through OkHttp, reports progress on the main thread and checks the MD5 when one is given.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A file already on disk that matches the given MD5 is reported as done at once. Otherwise one
 * OkHttp call is enqueued, the body is streamed to the file in 8 KB chunks and the MD5 is checked
 * again. Every listener call runs on the main thread, directly if already there, else posted.
 * Finishing reports success or failure and then the end callback. When a lifecycle owner is given,
 * its destruction cancels the call.
 */
public final class DownloadRequest extends HttpRequest<DownloadRequest> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HttpMethod method = HttpMethod.GET;
    private File file;
    private String url;
    private String md5;
    private OnDownloadListener listener;

    public DownloadRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    /** method */
    public DownloadRequest U(HttpMethod method) {
        this.method = method;
        return this;
    }

    /** file */
    public DownloadRequest O(File file) {
        this.file = file;
        return this;
    }

    /** url */
    public DownloadRequest X(String url) {
        this.url = url;
        return this;
    }

    /** md5 */
    public DownloadRequest T(String md5) {
        this.md5 = md5;
        return this;
    }

    /** listener */
    public DownloadRequest S(OnDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /** start */
    public DownloadRequest V() {
        main(() -> {
            if (listener != null) listener.f(file);
        });
        // A file already on disk with the expected MD5 needs no download.
        if (md5 != null && !md5.isEmpty() && file.isFile() && md5.equalsIgnoreCase(md5Of(file))) {
            finish(null);
            return this;
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (method == HttpMethod.POST) {
            builder.post(RequestBody.create(new byte[0], null));
        }
        final Call call = EasyHttp.client().newCall(builder.build());
        final LifecycleOwner owner = getLifecycleOwner();
        if (owner != null) {
            main(() -> owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        call.cancel();
                        source.getLifecycle().removeObserver(this);
                    }
                }
            }));
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                finish(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) parent.mkdirs();
                    final long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            final long downloaded = done;
                            main(() -> {
                                if (listener != null) listener.c(file, total, downloaded);
                            });
                            final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                main(() -> {
                                    if (listener != null) listener.b(file, progress);
                                });
                            }
                        }
                    }
                    if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(md5Of(file))) {
                        throw new IOException("MD5 mismatch for " + file);
                    }
                    finish(null);
                } catch (Exception e) {
                    finish(e);
                }
            }
        });
        return this;
    }

    private void finish(Exception error) {
        main(() -> {
            if (listener == null) return;
            if (error == null) {
                listener.a(file);
            } else {
                listener.d(file, error);
            }
            listener.e(file);
        });
    }

    private void main(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static String md5Of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) digest.update(buffer, 0, read);
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return "";
        }
    }
}
