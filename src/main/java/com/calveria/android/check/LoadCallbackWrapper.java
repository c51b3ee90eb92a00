/*
 * Finishes the config load started by LoadCallback and hands the outer caller a Pair of the
 * session packet and a ShieldConfig. A failed load is reported to the logger and then turned into
 * success with a new default ShieldConfig, so the outer callback only ever receives onSuccess from
 * this class.
 */
package com.calveria.android.check;

import android.util.Pair;

import com.calveria.android.ShieldCallback;
import com.calveria.android.ShieldException;
import com.calveria.android.common.ShieldLogger;
import com.calveria.android.internal.ErrorReporter;
import com.calveria.android.internal.ShieldConfig;
import com.calveria.android.internal.SessionData;

final class LoadCallbackWrapper implements ShieldCallback {
    private LoadCallback outer;
    private SessionData result;

    public LoadCallbackWrapper(LoadCallback outer, SessionData result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public final void onFailure(ShieldException exception) {
        ShieldLogger.getInstance().report(exception);
        ErrorReporter.log(decrypt(""), new Object[0]);
        // The caller still proceeds, with the session paired to a freshly constructed config
        // instead of a failure.
        outer.callback.onSuccess(new Pair<SessionData, ShieldConfig>(result, new ShieldConfig()));
    }

    @Override
    public final void onSuccess(Object obj) {
        ShieldConfig config = (ShieldConfig) obj;
        ErrorReporter.log(decrypt(""), new Object[0]);
        outer.callback.onSuccess(new Pair<SessionData, ShieldConfig>(result, config));

    }

    // Decodes a string by XOR of each character with a fixed key
    public static String decrypt(String input) {
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < input.length(); index++) {
            builder.append((char) (input.charAt(index) ^ 0x78E7));
        }
        return builder.toString();
    }
}
