package com.calveria.android.network;

/** What a request expects back. */
public enum ResponseType {
    JSON,
    TEXT
}
