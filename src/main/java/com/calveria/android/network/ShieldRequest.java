/*
 * Describes a POST request whose body is formatted from the device id and whose headers are built
 * from the URL and the device id. The public error field keeps the last failure. Token and version
 * are mutable through setToken and setVersion, while url, secret, deviceId and appKey are fixed at
 * construction. The response body is ignored and getResult returns null, so callers read the
 * outcome from error rather than from a parsed result.
 */
package com.calveria.android.network;

import com.calveria.android.ShieldException;
import com.calveria.android.logging.ShieldLogger;

import java.util.HashMap;
import java.util.Map;

public final class ShieldRequest extends ShieldRequest2 {

    private static long[] keys = new long[4];

    static {
        keys[0] = 1622050909L;
        keys[1] = 2125858952L;
        keys[2] = 1782943675L;
        keys[3] = 243186104L;
    }

    public ShieldException error;
    /**
     * The initial value is the low bit of a value derived from keys[0].
     */
    public boolean enabled = 
        (((int) keys[0] ^ 0x60ae885d) & 1) != 0;

    private final String url;
    private final String secret;
    private String token;
    private String version;
    private final String deviceId;
    private final String appKey;

    /**
     * Arguments arrive in the order url, secret, deviceId, appKey. No null checks are made.
     */
    public ShieldRequest(String url, String secret, String deviceId, String appKey) {
        this.appKey = appKey;
        this.url = url;
        this.secret = secret;
        this.deviceId = deviceId;
    }

    @Override
    public final HashMap<String, String> getHeaders() {
        // Headers depend only on url and deviceId, and are built by the shared ShieldRequest2
        // helper.
        return ShieldRequest2.buildHeaders(url, deviceId);
    }

    @Override
    public final String getToken() {
        return token;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public final Map<String, Object> buildParams() {
        // Builds a new HashMap on each call. The second put stores a Boolean true value rather
        // than a string.
        Map<String, Object> params = new HashMap<>();
        params.put(decode(""), decode(""));
        params.put(decode(""), true);
        return params;
    }

    @Override
    public final String buildBody() {
        // The body is the decoded format pattern with deviceId as its single argument.
        return String.format(decode(""), deviceId);
    }

    @Override
    public final void onError(ShieldException e) {
        try {
            // HTTP failures log their message and the server body as format arguments, while other
            // kinds log only their own message.
            if (e.kind == ShieldException.Kind.HTTP) {
                ShieldLogger.getInstance().error(e, decode(""), new Object[]{e.message, e.body});
            } else {
                ShieldLogger.getInstance().error(e, e.message, new Object[0]);
            }
            // The error is stored after logging. If logging throws, the catch skips this
            // assignment and error keeps its previous value.
            error = e;
        } catch (Exception exception) {}
    }

    @Override
    public final void onResponse(String body) {
    }

    @Override
    public final ResponseType getResult() {
        return null;
    }

    @Override
    public final String getVersion() {
        return version;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    // Decodes an obfuscated string literal.
    public static String decode(String string) {
        StringBuilder result = new StringBuilder();
        long step;
        int inverted;
        // The index starts from a value derived from keys[0]. The increment is computed from step
        // and inverted, which are set at the end of each pass.
        for (int i = (int) keys[0] ^ 0x60ae885d; i < string.length(); i = i + ((int) step ^ 0x7eb60889)
                + ((int) step ^ 0x7eb60889) + (~((int) step ^ 0x7eb60889) | inverted) + (((int) step ^ 0x7eb60889) + i
                - (((int) step ^ 0x7eb60889) + i + ((int) step ^ 0x7eb60889) + (~((int) step ^ 0x7eb60889) | inverted)))) {
            char ch = string.charAt(i);
            long offsetKey = keys[3];
            long maskKey = keys[1];
            int notCh = ~ch;
            // Each output char mixes the input char with constants derived from keys[3] and
            // keys[1], truncated to 16 bits.
            result.append((char) (((int) offsetKey ^ 0xe7ead80) + ch + ((int) maskKey ^ 0x7eb60889)
                    + (~((int) offsetKey ^ 0xe7ead80) | notCh) - (((int) offsetKey ^ 0xe7ead80) + ch
                    - (ch + ((int) offsetKey ^ 0xe7ead80) + ((int) maskKey ^ 0x7eb60889) + (notCh | ~((int) offsetKey ^ 0xe7ead80))))));
            step = keys[1];
            inverted = ~i;
        }
        return result.toString();
    }
}
