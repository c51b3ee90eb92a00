package com.calveria.android.internal;

/**
 * The two values of a session that later requests are signed with: the primary value (the
 * token) and the secondary value (the key).
 */
public class SessionData {

    private final String primaryValue;
    private final String secondaryValue;

    public SessionData(String primaryValue, String secondaryValue) {
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    public String getPrimaryValue() {
        return primaryValue;
    }

    public String getSecondaryValue() {
        return secondaryValue;
    }

    @Override
    public String toString() {
        return "SessionData(primary=" + (primaryValue == null ? "null" : "***") + ")";
    }
}
