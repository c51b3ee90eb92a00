/*
 * A base Closeable that holds an HttpURLConnection with its input and output streams, logs the
 * connection and its URL when built, and disconnects on close. Subclasses add response handling
 * around that disconnect.
 */
package com.calveria.android.network;

import com.calveria.android.logging.ShieldLogger;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

abstract class ConnectionWrapper
        implements Closeable {
    final HttpURLConnection connection;
    final InputStream input;
    final OutputStream output;

    public ConnectionWrapper(HttpURLConnection connection, InputStream input, OutputStream output)
            throws IOException {
        // Logging runs before the null check. With a null connection, the toString call throws,
        // and the empty catch swallows it before the IllegalArgumentException below.
        try {
            ShieldLogger.getInstance().log(connection.toString());
            ShieldLogger.getInstance().log(connection.getURL().toString());
        } catch (Exception e) {
        }
        if (connection == null) {
            throw new IllegalArgumentException(decode(""));
        }
        this.connection = connection;
        this.input = input;
        this.output = output;
    }

    @Override
    public void close()
            throws IOException {
        // Disconnecting does not close input or output, so subclasses close those streams
        // themselves.
        this.connection.disconnect();
    }

    // Decodes an obfuscated string literal.
    public static String decode(String string) {
        StringBuilder result = new StringBuilder();
        // Each char is transformed on its own with constant arithmetic, so the output is as long
        // as the input.
        for (int i = 0; i < string.length(); i++) {
            char ch = string.charAt(i);
            int mixed = ch + 6823 + (~ch | 0xffffe559);
            result.append((char) (mixed - (ch + 6822 - mixed)));
        }
        return result.toString();
    }
}
