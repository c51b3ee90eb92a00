/*
 * A callback contract through which a caller receives an Android Location as its single argument.
 */
package com.calveria.android.context;

import android.location.Location;

public interface LocationListener {

    void getLocation(Location location);
}
