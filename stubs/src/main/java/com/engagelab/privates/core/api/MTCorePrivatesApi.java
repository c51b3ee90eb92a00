// Stand-in for the EngageLab MTPush SDK's com.engagelab.privates.core.api.MTCorePrivatesApi (vendor SDK, not served
// by any registry): the device is never registered with the push service here.
package com.engagelab.privates.core.api;

import android.content.Context;

public final class MTCorePrivatesApi {
    private MTCorePrivatesApi() {
    }

    /** The push registration id; empty because no registration happens here. */
    public static String getRegistrationId(Context context) {
        return "";
    }
}
