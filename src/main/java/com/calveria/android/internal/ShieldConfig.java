/*
 * Holds the SDK's remote configuration as plain fields with built-in defaults, and reads it from
 * the server's JSON. fromJson starts from a fresh default instance and overwrites each field the
 * JSON carries. After that the getters only read, and the list and map getters return unmodifiable
 * views, so the instance isn't changed once fromJson returns.
 */
package com.calveria.android.internal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Remote configuration of the SDK. A new instance holds the defaults that apply when no
 * configuration could be fetched; {@link #fromJson} reads the server's answer.
 */
public final class ShieldConfig {

    /**
     * The defaults below hold for a config built with the constructor; fromJson keeps them for
     * absent fields, except the timestamp.
     */
    private boolean enabled = true;
    private int version = 0;
    private boolean antiDebug = false;
    private boolean rootCheck = false;
    private long timestamp = 0L;
    private int refreshInterval = 300000;
    private List<String> hashes = new ArrayList<>();
    private boolean secure = true;
    private int maxRetries = 3;
    private int sampleRate = 100;
    private String endpoint = "";
    private boolean verbose = false;
    /**
     * Whitelist and blacklist are read as plain strings; ShieldTask turns the blacklist into its
     * set of switched-off modules.
     */
    private List<String> whitelist = new ArrayList<>();
    private List<String> blacklist = new ArrayList<>();
    private boolean strict = false;
    private boolean testMode = false;
    private Map<String, String> options = new HashMap<>();

    public ShieldConfig() {
    }

    /** Reads the fields present in {@code json}; absent fields keep their defaults. */
    public static ShieldConfig fromJson(JSONObject json) {
        ShieldConfig config = new ShieldConfig();
        config.enabled = json.optBoolean("enabled", config.enabled);
        config.version = json.optInt("version", config.version);
        config.antiDebug = json.optBoolean("antiDebug", config.antiDebug);
        config.rootCheck = json.optBoolean("rootCheck", config.rootCheck);
        // Unlike the other fields, an absent timestamp is not left at 0 but set to the time of
        // parsing, in milliseconds since the epoch.
        config.timestamp = json.optLong("timestamp", System.currentTimeMillis());
        config.refreshInterval = json.optInt("refreshInterval", config.refreshInterval);
        // An absent or non-array value gives an empty list, the same as the default.
        config.hashes = strings(json.optJSONArray("hashes"));
        config.secure = json.optBoolean("secure", config.secure);
        config.maxRetries = json.optInt("maxRetries", config.maxRetries);
        config.sampleRate = json.optInt("sampleRate", config.sampleRate);
        config.endpoint = json.optString("endpoint", config.endpoint);
        config.verbose = json.optBoolean("verbose", config.verbose);
        config.whitelist = strings(json.optJSONArray("whitelist"));
        config.blacklist = strings(json.optJSONArray("blacklist"));
        config.strict = json.optBoolean("strict", config.strict);
        config.testMode = json.optBoolean("testMode", config.testMode);
        // Options are added to the fresh instance's map; an absent or non-object value leaves the
        // map empty.
        JSONObject opts = json.optJSONObject("options");
        if (opts != null) {
            Iterator<String> keys = opts.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each value is stored as text, so a number 5 is kept as "5".
                config.options.put(key, opts.optString(key));
            }
        }
        return config;
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optString turns each element into its text, so [1, "a"] reads as ["1", "a"].
                list.add(array.optString(i));
            }
        }
        return list;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getVersion() {
        return version;
    }

    public boolean isAntiDebug() {
        return antiDebug;
    }

    public boolean isRootCheck() {
        return rootCheck;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public List<String> getHashes() {
        // Read-only view; callers can't change the config's list through it.
        return Collections.unmodifiableList(hashes);
    }

    public boolean isSecure() {
        return secure;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public List<String> getWhitelist() {
        return Collections.unmodifiableList(whitelist);
    }

    public List<String> getBlacklist() {
        return Collections.unmodifiableList(blacklist);
    }

    public boolean isStrict() {
        return strict;
    }

    public boolean isTestMode() {
        return testMode;
    }

    /** Free-form switches for the SDK's modules. */
    public Map<String, String> getOptions() {
        return Collections.unmodifiableMap(options);
    }
}
