package com.calveria.android.internal;

/**
 * A session as the SDK's tasks see it: the token the server issued and its key.
 */
public interface Session {

    String getToken();

    String getKey();
}
