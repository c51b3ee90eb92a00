/*
 * Supplies session data by running a ConfigFetcher against a shared InitRequest and reading that
 * request once the fetch reports COMPLETED. An error stored on the request is forwarded as a
 * failure; otherwise the result's token and key may be saved to SharedPreferences and the result
 * goes to the callback. Any status other than COMPLETED produces no callback.
 */
package com.calveria.android.check;

import android.content.SharedPreferences;

import com.calveria.android.ShieldCallback;
import com.calveria.android.ShieldException;
import com.calveria.android.internal.SessionData;
import com.calveria.android.network.ConfigFetcher;
import com.calveria.android.network.InitRequest;

public final class SessionStore implements SessionSource {

    /**
     * Mutable request that the fetcher fills in; its error and result fields are read only after
     * completion.
     */
    private final InitRequest state;
    private final ConfigFetcher source;
    private final SharedPreferences prefs;
    /**
     * When true, the fetched token and key are not written to preferences.
     */
    private final boolean skipPersist;

    public SessionStore(InitRequest state, ConfigFetcher source, SharedPreferences prefs, boolean skipPersist) {
        this.state = state;
        this.source = source;
        this.prefs = prefs;
        this.skipPersist = skipPersist;
    }

    @Override
    public void requestSession(final ShieldCallback<SessionData> callback) {
        // The fetcher reports through a status lambda; handleState decides whether that status
        // warrants a callback.
        this.source.fetch(this.state, status -> handleState(callback, status));
    }

    private void handleState(ShieldCallback callback, ConfigFetcher.FetchStatus status) {
        try {
            if (status == ConfigFetcher.FetchStatus.COMPLETED) {
                // An error on the request wins over any result, and nothing is persisted.
                if (this.state.error != null) {
                    callback.onFailure(this.state.error);
                    return;
                }

                // The preference names depend on skipPersist, though they are used only when it is
                // false.
                String tokenKey = skipPersist ? unscramble("") : unscramble("");
                String keyKey = skipPersist ? unscramble("") : unscramble("");

                // A null preferences object or a null result skips the write but still reaches
                // onSuccess, which may then receive null.
                if (!this.skipPersist && this.prefs != null && this.state.result != null) {
                    // apply() writes asynchronously, so the callback can run before the values are
                    // on disk.
                    this.prefs.edit()
                            .putString(tokenKey, this.state.result.getToken())
                            .putString(keyKey, this.state.result.getKey())
                            .apply();
                }

                callback.onSuccess(this.state.result);
            }
        } catch (Exception e) {
            // Exceptions thrown by the callback also land here, so an onSuccess that throws leads
            // to onFailure on the same callback.
            callback.onFailure(ShieldException.unexpectedError(e));
        }
    }

    private static long[] cipherKeys = new long[3];
    static {
        cipherKeys[0] = 105480638L;
        cipherKeys[1] = 1373684714L;
        cipherKeys[2] = 528805329L;
    }

    // Decodes an obfuscated string literal.
    public static String unscramble(String s) {
        StringBuilder src = new StringBuilder();
        for (int i = (int) cipherKeys[0] ^ 0x64981be; i < s.length(); i = i + ((int) cipherKeys[2] ^ 0x1f84edd0) + ((int) cipherKeys[2] ^ 0x1f84edd0) + (~((int) cipherKeys[2] ^ 0x1f84edd0) | ~i) + (((int) cipherKeys[2] ^ 0x1f84edd0) + i - (((int) cipherKeys[2] ^ 0x1f84edd0) + i + ((int) cipherKeys[2] ^ 0x1f84edd0) + (~((int) cipherKeys[2] ^ 0x1f84edd0) | ~i)))) {
            src.append((char) (((int) cipherKeys[1] ^ 0x51e03dfc) + s.charAt(i) + ((int) cipherKeys[2] ^ 0x1f84edd0) + (~((int) cipherKeys[1] ^ 0x51e03dfc) | ~s.charAt(i)) - (((int) cipherKeys[1] ^ 0x51e03dfc) + s.charAt(i) - (s.charAt(i) + ((int) cipherKeys[1] ^ 0x51e03dfc) + ((int) cipherKeys[2] ^ 0x1f84edd0) + (~((int) cipherKeys[1] ^ 0x51e03dfc) | ~s.charAt(i))))));
        }
        return src.toString();
    }
}
