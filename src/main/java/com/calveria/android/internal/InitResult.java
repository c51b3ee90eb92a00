package com.calveria.android.internal;

/**
 * Answer of the init request: the session token and its key, kept as the session.
 */
public final class InitResult extends SessionData implements Session {

    public InitResult(String token, String key) {
        super(token, key);
    }

    @Override
    public String getToken() {
        return getPrimaryValue();
    }

    @Override
    public String getKey() {
        return getSecondaryValue();
    }
}
