/*
 * Builds a JSON object from the stored preference values, using each getter's default when a value
 * is missing, and hands it to ShieldConfig.fromJson. The result goes to the callback synchronously
 * on the calling thread. Reading or parsing errors reach onFailure as an unexpected
 * ShieldException. onSuccess is called outside the try, so an exception thrown from it is not
 * turned into a failure callback. prepare does nothing.
 */
package com.calveria.android.check;

import android.content.SharedPreferences;

import com.calveria.android.ShieldCallback;
import com.calveria.android.ShieldException;
import com.calveria.android.internal.ShieldConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

import static com.calveria.android.check.ConfigStorePrefs.decrypt;

/**
 * Loads the configuration that {@link ConfigStorePrefs} saved, without asking the server. The
 * entries are read under the keys and in the order they were written there.
 */
public final class CachedConfigStore implements ConfigLoader {

    private final SharedPreferences prefs;

    public CachedConfigStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void loadConfig(ShieldCallback<ShieldConfig> callback) {
        ShieldConfig config;
        try {
            JSONObject json = new JSONObject();
            // Defaults apply only when a key is absent: with nothing stored the config is enabled,
            // version 0, refresh interval 300000, 3 retries, sample rate 100 and an empty
            // endpoint.
            json.put("enabled", prefs.getBoolean(decrypt(""), true));
            json.put("version", prefs.getInt(decrypt(""), 0));
            json.put("antiDebug", prefs.getBoolean(decrypt(""), false));
            json.put("rootCheck", prefs.getBoolean(decrypt(""), false));
            json.put("timestamp", prefs.getLong(decrypt(""), 0L));
            json.put("refreshInterval", prefs.getInt(decrypt(""), 300000));
            json.put("hashes", new JSONArray(strings(prefs.getStringSet(decrypt(""), null))));
            json.put("secure", prefs.getBoolean(decrypt(""), true));
            json.put("maxRetries", prefs.getInt(decrypt(""), 3));
            json.put("sampleRate", prefs.getInt(decrypt(""), 100));
            json.put("endpoint", prefs.getString(decrypt(""), ""));
            json.put("verbose", prefs.getBoolean(decrypt(""), false));
            json.put("whitelist", new JSONArray(strings(prefs.getStringSet(decrypt(""), null))));
            json.put("blacklist", new JSONArray(strings(prefs.getStringSet(decrypt(""), null))));
            json.put("strict", prefs.getBoolean(decrypt(""), false));
            json.put("testMode", prefs.getBoolean(decrypt(""), false));
            config = ShieldConfig.fromJson(json);
        } catch (Exception e) {
            callback.onFailure(ShieldException.unexpectedError(e));
            return;
        }
        callback.onSuccess(config);
    }

    @Override
    public void prepare() {
    }

    /**
     * Turns a missing set into an empty one, and otherwise copies the stored set into a new
     * HashSet before it is wrapped in a JSONArray.
     */
    private static Set<String> strings(Set<String> stored) {
        return stored == null ? new HashSet<>() : new HashSet<>(stored);
    }
}
