/*
 * Contract for loading a ShieldConfig asynchronously through a callback, plus a separate prepare()
 * hook.
 */
package com.calveria.android.check;

import com.calveria.android.ShieldCallback;
import com.calveria.android.internal.ShieldConfig;

import org.jetbrains.annotations.NotNull;

public interface ConfigLoader {

    void loadConfig(@NotNull ShieldCallback<ShieldConfig> callback);

    void prepare();
}
