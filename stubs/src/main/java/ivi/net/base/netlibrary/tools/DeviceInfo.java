// Stand-in for ivi.net.base.netlibrary.tools.DeviceInfo of the maker's in-house network library: a
// device id made once and kept in the app's SharedPreferences.
package ivi.net.base.netlibrary.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import ivi.net.base.netlibrary.NetLibrary;

public final class DeviceInfo {
    private static final String PREFS = "netlibrary_device";
    private static String deviceId;

    private DeviceInfo() {
    }

    public static synchronized String getDeviceId() {
        if (deviceId != null) {
            return deviceId;
        }
        Context ctx = NetLibrary.getContext();
        if (ctx == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            return deviceId;
        }
        SharedPreferences sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        deviceId = sp.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("deviceId", deviceId).apply();
        }
        return deviceId;
    }
}
