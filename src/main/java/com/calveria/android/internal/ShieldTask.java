package com.calveria.android.internal;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * A unit of SDK work that runs once the session and the configuration are known. If they could
 * not be obtained, {@link #errorMessage} is set before {@link #call()} and the task reports it
 * instead of running.
 */
public abstract class ShieldTask implements Callable<Object> {

    /** Why the task can't run, or null. */
    public String errorMessage;

    protected String appId;
    protected String version;
    protected String deviceId;
    protected String token;
    /** Names of modules the configuration switches off. */
    protected Set<String> excludedModules = Collections.emptySet();

    protected ShieldTask() {
    }

    /** Takes the session's token and key and the configuration's version and module exclusions. */
    public void setConfig(Session session, ShieldConfig config) {
        if (session != null) {
            token = session.getToken();
            deviceId = session.getKey();
        }
        if (config != null) {
            version = String.valueOf(config.getVersion());
            excludedModules = new HashSet<>(config.getBlacklist());
        }
    }

    @Override
    public abstract Object call() throws Exception;
}
