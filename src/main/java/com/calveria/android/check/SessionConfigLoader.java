package com.calveria.android.check;

import android.content.SharedPreferences;

import com.calveria.android.network.ConfigFetcher;
import com.calveria.android.network.ConfigSource;

/**
 * State shared by the steps that load the configuration once a session is known: the SDK's
 * preferences, the configuration request (signed with the session), the fetcher that carries it
 * out, and the store chosen to load from (the cached copy or the server).
 */
public final class SessionConfigLoader {

    private final SharedPreferences preferences;
    private final ConfigSource sessionParams;
    private final ConfigFetcher configSource;
    private ConfigLoader configStore;

    public SessionConfigLoader(SharedPreferences preferences, ConfigSource sessionParams, ConfigFetcher configSource) {
        this.preferences = preferences;
        this.sessionParams = sessionParams;
        this.configSource = configSource;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public ConfigSource getSessionParams() {
        return sessionParams;
    }

    public ConfigFetcher getConfigSource() {
        return configSource;
    }

    public ConfigLoader getConfigStore() {
        return configStore;
    }

    public void setConfigStore(ConfigLoader configStore) {
        this.configStore = configStore;
    }
}
