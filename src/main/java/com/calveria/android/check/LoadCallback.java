/*
 * Continues a session request: when a SessionData arrives, it checks whether the config stored in
 * the parent's preferences is still fresh, picks a CachedConfigStore or a ConfigStorePrefs to
 * match, and starts loading the config through a LoadCallbackWrapper. The parent
 * SessionConfigLoader is shared state: this class reads its preferences, session params and config
 * source, and replaces its config store before calling loadConfig on it. Failures before that load
 * go straight to the wrapped callback.
 */
package com.calveria.android.check;

import com.calveria.android.ShieldCallback;
import com.calveria.android.ShieldException;
import com.calveria.android.common.ShieldLogger;
import com.calveria.android.internal.ErrorReporter;
import com.calveria.android.internal.SessionData;

final class LoadCallback implements ShieldCallback {

    private SessionConfigLoader parent;
    /**
     * Package-visible so LoadCallbackWrapper can deliver the final result to the original caller.
     */
    final ShieldCallback callback;

    public LoadCallback(SessionConfigLoader adapter, ShieldCallback callback) {
        parent = adapter;
        this.callback = callback;
    }

    @Override
    public final void onFailure(ShieldException exception) {
        callback.onFailure(exception);
    }

    @Override
    public final void onSuccess(Object targetObject) {
        SessionData sessionPacket = (SessionData) targetObject;

        if (sessionPacket != null) {
            ErrorReporter.log(decrypt(""), new Object[0]);
            try {
                String cachedKey = decrypt("");
                String timestampKey = decrypt("");
                String durationKey = decrypt("");

                // Without preferences the defaults apply: a 300000 ms interval and a timestamp of
                // -1, which marks no stored time and forces the fresh-load branch.
                int expirationDuration = parent.getPreferences() != null ? parent.getPreferences().getInt(durationKey, 300000) : 300000;
                long currentExpirationMs = parent.getPreferences() != null ? parent.getPreferences().getLong(timestampKey, -1L) : -1L;
                boolean isSessionValid = false;
                // Example: a stored time of 1,000,000 and a current time of 1,200,000 give 200,000
                // elapsed, which is within 300,000, so the session counts as valid; at exactly the
                // interval it is still valid because the test is <=.
                if (currentExpirationMs != -1 && System.currentTimeMillis() - currentExpirationMs <= expirationDuration) {
                    isSessionValid = true;
                }

                // Reuse the stored config while it is still within its interval
                if (isSessionValid && parent.getPreferences() != null && parent.getPreferences().contains(cachedKey)) {
                    ErrorReporter.log(decrypt(""), new Object[0]);
                    parent.setConfigStore(new CachedConfigStore(parent.getPreferences()));
                } else {
                    ErrorReporter.log(decrypt(""), new Object[0]);
                    // On the fresh path the session's values are copied into the parent's params
                    // before ConfigStorePrefs is built from them.
                    parent.getSessionParams().setPrimaryValue(sessionPacket.getPrimaryValue());
                    parent.getSessionParams().setSecondaryValue(sessionPacket.getSecondaryValue());
                    parent.setConfigStore(new ConfigStorePrefs(parent.getSessionParams(), parent.getConfigSource(), parent.getPreferences()));
                }

                // Uses whichever store was set in the branch above; the wrapper pairs the loaded
                // config with this session packet.
                parent.getConfigStore().loadConfig(new LoadCallbackWrapper(this, sessionPacket));
            } catch (Exception ex) {
                ErrorReporter.logError(ex, decrypt(""), new Object[0]);
                ShieldLogger.getInstance().report(ex);
                // Any exception in the steps above, including one thrown synchronously by
                // loadConfig, ends the request as an unexpected error.
                callback.onFailure(ShieldException.unexpectedError(ex));
            }

        } else {
            ErrorReporter.log(decrypt(""), new Object[0]);
            callback.onFailure(ShieldException.unexpectedError(new Throwable(decrypt(""))));
        }
    }

    // Decodes a string by XOR with the output of a 16-bit LFSR
    public static String decrypt(String input) {
        int state = 0x9BD1;
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < input.length(); index++) {
            int feedback = state ^ state >> 2 ^ state >> 3 ^ state >> 5;
            // The cast to char keeps the register at 16 bits, and the feedback bit enters at bit
            // 15.
            state = (char) (state >> 1 | (feedback & 1) << 15);
            builder.append((char) (input.charAt(index) ^ state));
        }
        return builder.toString();
    }
}
