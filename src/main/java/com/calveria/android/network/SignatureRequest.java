package com.calveria.android.network;

import java.util.HashMap;

/**
 * Uploads the device signature. The server's certificate issuer is checked on its connection: a
 * change asks for a fresh signature.
 */
public class SignatureRequest extends ShieldRequest2 {

    private final String url;
    private final String name;
    private final String key;
    private final String payload;

    public SignatureRequest(String url, String name, String key, String payload) {
        this.url = url;
        this.name = name;
        this.key = key;
        this.payload = payload;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return new HashMap<>(signedHeaders(name, key));
    }

    @Override
    public String getPayload() {
        return payload;
    }

    @Override
    public void onResponse(String body) {
    }
}
