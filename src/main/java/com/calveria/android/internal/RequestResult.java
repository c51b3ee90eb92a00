package com.calveria.android.internal;

/**
 * Outcome of a request whose JSON answer is handed back with it.
 */
public enum RequestResult {
    SUCCESS,
    FAILURE
}
