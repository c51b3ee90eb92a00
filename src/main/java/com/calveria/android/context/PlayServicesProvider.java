package com.calveria.android.context;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location on devices with Google Play services: the fused provider (which Play services backs)
 * is asked first, then the platform providers. The app id is not needed by the platform API.
 */
public class PlayServicesProvider extends LocationManagerProvider {

    private static final String FUSED = "fused";

    public PlayServicesProvider(Context context, String appId) {
        super(context);
    }

    @Override
    protected String[] providers() {
        return new String[]{FUSED, LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
    }
}
