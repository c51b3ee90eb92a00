package com.calveria.android.common;

/**
 * The APK is not a valid Android package (a required entry is missing or unreadable).
 */
public class MalformedApkException extends Exception {

    public MalformedApkException(String message) {
        super(message);
    }

    public MalformedApkException(String message, Throwable cause) {
        super(message, cause);
    }
}
