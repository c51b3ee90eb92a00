// Stand-in for the EngageLab MTPush SDK's com.engagelab.privates.common.component.MTCommonReceiver (vendor SDK, not
// served by any registry): the receiver the app subclasses for push events. No push service runs here, so nothing
// is delivered to it; the callbacks default to doing nothing.
package com.engagelab.privates.common.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.engagelab.privates.push.api.CustomMessage;
import com.engagelab.privates.push.api.InAppMessage;
import com.engagelab.privates.push.api.NotificationMessage;

public class MTCommonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onConnectStatus(Context context, boolean isConnected) {
    }

    public void onCustomMessage(Context context, CustomMessage message) {
    }

    public void onNotificationArrived(Context context, NotificationMessage message) {
    }

    public void onNotificationClicked(Context context, NotificationMessage message) {
    }

    public void onNotificationDeleted(Context context, NotificationMessage message) {
    }

    public void onNotificationStatus(Context context, boolean isEnabled) {
    }

    public void onInAppMessageClick(Context context, InAppMessage message) {
    }
}
