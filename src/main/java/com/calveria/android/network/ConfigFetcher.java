/*
 * Sends the SDK's HTTP requests one at a time on a single daemon thread. fetch queues a request.
 * execute then reports STARTED, runs exchange, turns any failure into a ShieldException for the
 * request's onError, and reports SUCCESS and COMPLETED. exchange builds the URL and body from the
 * request, opens the connection and hands it to a ConfigConnection, whose closing delivers the
 * answer.
 */
package com.calveria.android.network;

import com.calveria.android.ShieldException;
import com.calveria.android.logging.ShieldLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Carries out {@link ShieldRequest2}s over HTTP(S) on its own background thread. The answer goes to
 * the request's {@code onResponse}, a failure to its {@code onError}; the listener then hears
 * {@link FetchStatus#SUCCESS} (the exchange is over, with the result or error now on the request)
 * and {@link FetchStatus#COMPLETED} (the connection is released).
 */
public class ConfigFetcher {

    public enum FetchStatus {
        STARTED,
        SUCCESS,
        COMPLETED
    }

    /** Issuer of the server certificate last seen on a TLS connection. */
    public static volatile String certificateIssuer;

    private static final int TIMEOUT_MS = 15000;

    private final String baseUrl;
    private final ExecutorService executor;

    /** @param baseUrl prefix for requests whose URL is relative; may be empty */
    public ConfigFetcher(String baseUrl) {
        // Null is read as "", which makes buildUrl use each request's URL as it is.
        this.baseUrl = baseUrl == null ? "" : baseUrl;
        // A single thread keeps requests in the order they were queued; as a daemon thread it
        // doesn't keep the process alive.
        this.executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "shield-fetch");
            thread.setDaemon(true);
            return thread;
        });
    }

    public void fetch(ShieldRequest2 request, StateListener listener) {
        // Returns at once; the request runs later on the fetch thread, and the listener may be
        // null.
        executor.execute(() -> execute(request, listener));
    }

    /** Carries out a request whose outcome nobody waits for. */
    public void send(ShieldRequest2 request) {
        fetch(request, null);
    }

    private void execute(ShieldRequest2 request, StateListener listener) {
        notify(listener, FetchStatus.STARTED);
        // An IOException becomes a network error and any other exception an unexpected error; a
        // ShieldException is passed on as it is.
        try {
            exchange(request);
        } catch (ShieldException e) {
            deliverError(request, e);
        } catch (IOException e) {
            deliverError(request, ShieldException.networkError(e));
        } catch (Exception e) {
            deliverError(request, ShieldException.unexpectedError(e));
        }
        notify(listener, FetchStatus.SUCCESS);
        notify(listener, FetchStatus.COMPLETED);
    }

    private void exchange(ShieldRequest2 request) throws IOException {
        // A request without a method is sent as POST.
        MethodType method = request.getMethodType() == null ? MethodType.POST : request.getMethodType();
        String url = buildUrl(this, request);
        String body = null;
        if (method == MethodType.GET) {
            String query = encode(request.getParams());
            if (!query.isEmpty()) {
                url = url + (url.contains("?") ? "&" : "?") + query;
            }
        } else {
            // A ready payload wins; without one, the params are form-encoded as the body.
            body = request.getPayload();
            if (body == null) {
                body = encode(request.getParams());
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestMethod(method.name());
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Headers with a null name or value are skipped.
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
        }
        // Without a body, the connection isn't opened for output, and this in-memory stream is
        // passed on instead.
        OutputStream output = new ByteArrayOutputStream();
        if (body != null) {
            // Only a request's own payload may use its body type; params encoded here are always
            // sent as FORM.
            BodyType bodyType = request.getPayload() != null && request.getBodyType() != null
                    ? request.getBodyType() : BodyType.FORM;
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", bodyType.contentType);
            output = connection.getOutputStream();
            output.write(body.getBytes(StandardCharsets.UTF_8));
            output.flush();
        }
        // Closing the connection reads the answer and hands it to the request.
        try (ConfigConnection ignored = new ConfigConnection(this, connection, null, output, request)) {
            ShieldLogger.getInstance().log("%s %s", method, url);
        }
    }

    private static void deliverError(ShieldRequest2 request, ShieldException e) {
        try {
            // A failing onError is only logged, so the listener still hears SUCCESS and COMPLETED.
            request.onError(e);
        } catch (Exception ex) {
            ShieldLogger.getInstance().logError(ex);
        }
    }

    private static void notify(StateListener listener, FetchStatus status) {
        if (listener != null) {
            try {
                listener.notifyState(status);
            } catch (Exception e) {
                ShieldLogger.getInstance().logError(e);
            }
        }
    }

    private static String encode(Map<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Null keys are skipped and null values are sent as "null"; both parts are
                // URL-encoded, e.g. {q="a b"} gives "q=a+b".
                if (entry.getKey() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }

    /** The request's URL, prefixed with the fetcher's base URL when it is relative. */
    static String buildUrl(ConfigFetcher fetcher, ShieldRequest2 request) {
        String url = request.getUrl() == null ? "" : request.getUrl();
        if (url.startsWith("http://") || url.startsWith("https://") || fetcher.baseUrl.isEmpty()) {
            return url;
        }
        return fetcher.baseUrl.endsWith("/") || url.startsWith("/") ? fetcher.baseUrl + url : fetcher.baseUrl + "/" + url;
    }

    /** Reads a response stream to the end as UTF-8 text; a null stream reads as "". */
    static String readStream(ConfigFetcher fetcher, InputStream stream) throws IOException {
        if (stream == null) {
            return "";
        }
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Bytes are collected first and decoded once, so a UTF-8 character split across two
            // reads stays whole; the stream is closed afterwards.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
