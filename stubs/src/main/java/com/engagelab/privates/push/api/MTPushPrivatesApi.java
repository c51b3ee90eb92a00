// Stand-in for the EngageLab MTPush SDK's com.engagelab.privates.push.api.MTPushPrivatesApi (vendor SDK, not served
// by any registry).
package com.engagelab.privates.push.api;

import android.app.NotificationManager;
import android.content.Context;

public final class MTPushPrivatesApi {
    private MTPushPrivatesApi() {
    }

    /** Removes the shown notification with this id. */
    public static void clearNotification(Context context, int notificationId) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager != null) manager.cancel(notificationId);
    }
}
