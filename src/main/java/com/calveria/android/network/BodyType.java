/*
 * Encodings of a request body, each with the Content-Type value sent alongside it.
 */
package com.calveria.android.network;

/** How a request's payload is encoded. */
public enum BodyType {
    JSON("application/json; charset=utf-8"),
    FORM("application/x-www-form-urlencoded; charset=utf-8");

    public final String contentType;

    BodyType(String contentType) {
        this.contentType = contentType;
    }
}
