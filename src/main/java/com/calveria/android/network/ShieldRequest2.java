package com.calveria.android.network;

import com.calveria.android.ShieldException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A request that {@link ConfigFetcher} carries out: where it goes ({@link #getUrl()}), how
 * ({@link #getMethodType()}, {@link #getHeaders()}, {@link #getPayload()} or {@link #getParams()})
 * and what to do with the answer ({@link #onResponse(String)}) or a failure
 * ({@link #onError(ShieldException)}).
 * <p>
 * Subclasses name some steps differently; the defaults here pass each alias on: {@code buildBody}
 * to {@code getPayload}, {@code buildParams} to {@code getParams}, {@code getResult} to
 * {@code getResponseType}, {@code onError} to {@code reportError}, {@code getType} to
 * {@code getMethodType}.
 */
public abstract class ShieldRequest2 {

    /** The SDK's own calls; all of them are posted. */
    public enum Type implements RequestType {
        INIT,
        SETTINGS,
        UPLOAD;

        @Override
        public MethodType getMethod() {
            return MethodType.POST;
        }
    }

    static final String HEADER_DEVICE = "X-Shield-Device";
    static final String HEADER_NAME = "X-Shield-Name";
    static final String HEADER_TIMESTAMP = "X-Shield-Timestamp";
    static final String HEADER_NONCE = "X-Shield-Nonce";
    static final String HEADER_SIGNATURE = "X-Shield-Signature";

    public ShieldRequest2() {
    }

    public abstract String getUrl();

    public abstract void onResponse(String body);

    public HashMap<String, String> getHeaders() {
        return new HashMap<>();
    }

    public RequestType getType() {
        return getPayload() != null ? RequestType.POST : RequestType.GET;
    }

    public MethodType getMethodType() {
        RequestType type = getType();
        return type == null ? MethodType.POST : type.getMethod();
    }

    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public ResponseType getResult() {
        return ResponseType.JSON;
    }

    public ResponseType getResponseType() {
        return getResult();
    }

    public String buildBody() {
        return null;
    }

    /** Body sent with a POST; null sends the {@link #getParams()} instead. */
    public String getPayload() {
        return buildBody();
    }

    public Map<String, Object> buildParams() {
        return new HashMap<>();
    }

    /** Form fields of a POST without payload, or query parameters of a GET. */
    public Map<String, Object> getParams() {
        return buildParams();
    }

    public void onError(ShieldException e) {
        reportError(e);
    }

    public void reportError(ShieldException e) {
    }

    public String getName() {
        return "";
    }

    public String getToken() {
        return null;
    }

    public String getVersion() {
        return "";
    }

    public String getSdkVersion() {
        return "";
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    /** Headers naming the device a request is sent for. */
    public static HashMap<String, String> buildHeaders(String url, String deviceId) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(HEADER_DEVICE, deviceId == null ? "" : deviceId);
        headers.put(HEADER_NONCE, sha256(url + ":" + UUID.randomUUID()));
        return headers;
    }

    /**
     * Headers proving that the sender holds {@code key}: the name, a timestamp, a nonce and the
     * HMAC-SHA256 of "name:timestamp:nonce" under the key (hex).
     */
    public static Map<String, String> signedHeaders(String name, String key) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = UUID.randomUUID().toString();
        Map<String, String> headers = new HashMap<>();
        headers.put(HEADER_NAME, name == null ? "" : name);
        headers.put(HEADER_TIMESTAMP, timestamp);
        headers.put(HEADER_NONCE, nonce);
        headers.put(HEADER_SIGNATURE, hmacSha256(key == null ? "" : key, headers.get(HEADER_NAME) + ":" + timestamp + ":" + nonce));
        return headers;
    }

    private static String hmacSha256(String key, String data) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(keyBytes.length == 0 ? new byte[1] : keyBytes, "HmacSHA256"));
            return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(String data) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
