/*
 * A contract for a location source: start and stop it, request an update, register a listener, and
 * read the last Location.
 */
package com.calveria.android.context;

import android.location.Location;

public interface LocationProvider {

    Location getLastLocation();

    void requestUpdate();

    void registerListener(LocationListener listener);

    void start();

    void stop();
}
