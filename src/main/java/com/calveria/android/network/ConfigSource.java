/*
 * Asks the server for the SDK's configuration with a GET to a fixed URL, signed with headers built
 * from the two session values set through the setters before the fetch. The answer replaces the
 * held configuration, and a parse failure or network error is kept in lastError instead.
 */
package com.calveria.android.network;

import com.calveria.android.ShieldException;
import com.calveria.android.internal.ShieldConfig;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Request for the SDK's remote configuration, signed with the session's values. After the fetch,
 * {@link #getConfig()} holds the configuration read (the defaults if none could be read) and
 * {@link #getLastError()} the failure, if any.
 */
public class ConfigSource extends ShieldRequest2 {

    private final String url;
    private String primaryValue;
    private String secondaryValue;
    /**
     * Starts at the defaults, so getConfig never returns null, and a failed fetch leaves the
     * previous config in place.
     */
    private ShieldConfig config = new ShieldConfig();
    private ShieldException lastError;

    public ConfigSource(String url) {
        this.url = url;
    }

    public void setPrimaryValue(String primaryValue) {
        this.primaryValue = primaryValue;
    }

    public void setSecondaryValue(String secondaryValue) {
        this.secondaryValue = secondaryValue;
    }

    public ShieldConfig getConfig() {
        return config;
    }

    public ShieldException getLastError() {
        return lastError;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public RequestType getType() {
        return RequestType.GET;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return new HashMap<>(signedHeaders(primaryValue, secondaryValue));
    }

    @Override
    public void onResponse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            // The configuration may sit under "data" or be the top-level object; on a parse error
            // the previous config stays and lastError is set.
            JSONObject data = json.optJSONObject("data");
            config = ShieldConfig.fromJson(data != null ? data : json);
            lastError = null;
        } catch (Exception e) {
            lastError = ShieldException.unexpectedError(e);
        }
    }

    @Override
    public void onError(ShieldException e) {
        lastError = e;
    }
}
