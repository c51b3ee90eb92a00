package com.calveria.android.internal;

/**
 * Server switches returned by the settings request; the defaults apply until an answer arrives.
 */
public final class ShieldSettings {

    public boolean featureUseLocation = false;
    public boolean featureGetAllApps = false;
    public boolean featureGetEventBuffer = false;
    public long timeoutMillis = 8000L;
    public boolean featureAltGeoLocation = false;

    public ShieldSettings() {
    }
}
