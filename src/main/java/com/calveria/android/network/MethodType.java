package com.calveria.android.network;

/** HTTP method of a request. */
public enum MethodType {
    GET,
    POST
}
