package location;

import android.location.LocationManager;
import android.os.Build;

/**
 * Whether location is switched on: the system switch from API 28, before that whether the GPS
 * or network provider is on.
 */
public final class LocationState {

    private LocationState() {
    }

    public static boolean isEnabled(LocationManager manager) {
        if (manager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return manager.isLocationEnabled();
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
