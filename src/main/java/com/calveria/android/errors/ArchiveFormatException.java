package com.calveria.android.errors;

/**
 * The ZIP structure of an archive is broken (bad signature, sizes or offsets out of range).
 */
public class ArchiveFormatException extends Exception {

    public ArchiveFormatException(String message) {
        super(message);
    }

    public ArchiveFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
