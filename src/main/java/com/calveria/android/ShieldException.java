package com.calveria.android;

/**
 * Error handed to {@link ShieldCallback#onFailure}. {@link #kind} tells where it came from; an HTTP
 * error also carries the status {@link #code} and the response {@link #body}. Unchecked, so it can
 * leave {@code Closeable.close()} of a connection.
 */
public class ShieldException extends RuntimeException {

    public enum Kind {
        /** The server answered with a status of 300 or more. */
        HTTP,
        /** The request could not be sent or the answer not read. */
        NETWORK,
        /** Anything else: bad data, a failed step of the SDK itself. */
        UNEXPECTED
    }

    public final Kind kind;
    /** HTTP status for {@link Kind#HTTP}, otherwise -1. */
    public final int code;
    public final String message;
    /** Response body for {@link Kind#HTTP}, otherwise null. */
    public final String body;
    /** Request URL for {@link Kind#HTTP}, otherwise null. */
    public final String url;

    public ShieldException(Kind kind, int code, String message, String body, String url, Throwable cause) {
        super(message, cause);
        this.kind = kind;
        this.code = code;
        this.message = message;
        this.body = body;
        this.url = url;
    }

    public static ShieldException httpError(String url, int code, String message, String body) {
        return new ShieldException(Kind.HTTP, code, message, body, url, null);
    }

    public static ShieldException networkError(Exception cause) {
        return new ShieldException(Kind.NETWORK, -1, String.valueOf(cause.getMessage()), null, null, cause);
    }

    public static ShieldException unexpectedError(Throwable cause) {
        if (cause instanceof ShieldException) {
            return (ShieldException) cause;
        }
        return new ShieldException(Kind.UNEXPECTED, -1, String.valueOf(cause.getMessage()), null, null, cause);
    }
}
