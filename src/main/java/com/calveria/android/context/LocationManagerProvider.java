/*
 * A single platform listener, updates, serves both single and continuous requests. It forwards
 * each fix to whatever listener registerListener last stored, so a listener set after a request
 * still receives that request's fixes. Provider choice follows the order of providers():
 * getLastLocation compares the last fixes of every enabled listed provider, while requestUpdate
 * and start use only the first enabled one. The started flag keeps start from registering twice
 * and lets stop remove updates once. Permission and bad-provider exceptions are swallowed.
 */
package com.calveria.android.context;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

/**
 * Location from the platform's {@link LocationManager}: the freshest last-known fix of the enabled
 * providers, single updates on request and continuous updates between {@link #start()} and
 * {@link #stop()}, each passed to the registered listener. Without location permission every call
 * does nothing and {@link #getLastLocation()} is null.
 */
public class LocationManagerProvider implements LocationProvider {

    private static final long MIN_TIME_MS = 60000L;
    private static final float MIN_DISTANCE_M = 50f;

    protected final LocationManager locationManager;
    private LocationListener listener;
    private boolean started;
    private final android.location.LocationListener updates = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The field is read once, so a listener that changes between the check and the call
            // cannot be hit as null.
            LocationListener current = listener;
            if (current != null) {
                current.getLocation(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationManagerProvider(Context context) {
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Providers to ask, best first. */
    protected String[] providers() {
        return new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
    }

    @SuppressLint("MissingPermission")
    @Override
    public Location getLastLocation() {
        Location best = null;
        if (locationManager == null) {
            return null;
        }
        List<String> enabled = locationManager.getProviders(true);
        for (String provider : providers()) {
            if (!enabled.contains(provider)) {
                continue;
            }
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                // The newest fix wins by timestamp, not by provider order. For example, a network
                // fix at time 2000 beats a GPS fix at 1000, and a tie keeps the earlier provider's
                // fix.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException ignored) {
            }
        }
        return best;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestUpdate() {
        String provider = firstEnabled();
        if (provider == null) {
            return;
        }
        try {
            locationManager.requestSingleUpdate(provider, updates, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException ignored) {
        }
    }

    @Override
    public void registerListener(LocationListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void start() {
        String provider = firstEnabled();
        if (started || provider == null) {
            return;
        }
        try {
            // Asks for updates no more often than MIN_TIME_MS and only after MIN_DISTANCE_M of
            // movement, delivered on the main looper. started is set only if the request did not
            // throw, so a failed start can be retried.
            locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, updates, Looper.getMainLooper());
            started = true;
        } catch (SecurityException | IllegalArgumentException ignored) {
        }
    }

    @Override
    public void stop() {
        if (started && locationManager != null) {
            locationManager.removeUpdates(updates);
            started = false;
        }
    }

    /**
     * Null when the service is missing or none of the listed providers is enabled, which makes
     * requestUpdate and start return without asking.
     */
    private String firstEnabled() {
        if (locationManager == null) {
            return null;
        }
        List<String> enabled = locationManager.getProviders(true);
        for (String provider : providers()) {
            if (enabled.contains(provider)) {
                return provider;
            }
        }
        return null;
    }
}
