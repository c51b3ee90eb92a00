/*
 * Supplies a SessionData asynchronously through a ShieldCallback rather than returning it.
 */
package com.calveria.android.check;

import com.calveria.android.ShieldCallback;
import com.calveria.android.internal.SessionData;

public interface SessionSource {
    void requestSession(ShieldCallback<SessionData> shieldCallback);
}
