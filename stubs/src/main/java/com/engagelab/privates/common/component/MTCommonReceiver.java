// Stand-in for the EngageLab MTPush SDK's com.engagelab.privates.common.component.MTCommonReceiver (vendor SDK, not
// served by any registry): the receiver the app subclasses for push events. No push service runs here; what the
// SDK would deliver comes as a broadcast (action ACTION_USER_RECEIVER, the event name under EXTRA_EVENT, the
// NotificationMessage under EXTRA_MESSAGE), which onReceive hands to the matching callback. An arrived notification
// is shown in the tray (as the SDK does) and tapping it sends the EVENT_CLICKED broadcast back to this receiver.
package com.engagelab.privates.common.component;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.engagelab.privates.push.api.CustomMessage;
import com.engagelab.privates.push.api.InAppMessage;
import com.engagelab.privates.push.api.NotificationMessage;

public class MTCommonReceiver extends BroadcastReceiver {
    public static final String ACTION_USER_RECEIVER = "com.engagelab.privates.intent.USER_RECEIVER";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_CONNECTED = "connected";
    public static final String EVENT_CONNECT_STATUS = "onConnectStatus";
    public static final String EVENT_ARRIVED = "onNotificationArrived";
    public static final String EVENT_CLICKED = "onNotificationClicked";
    public static final String EVENT_DELETED = "onNotificationDeleted";
    private static final String CHANNEL_ID = "mt_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent == null ? null : intent.getStringExtra(EXTRA_EVENT);
        if (event == null) return;
        NotificationMessage message = intent.getParcelableExtra(EXTRA_MESSAGE);
        switch (event) {
            case EVENT_CONNECT_STATUS:
                onConnectStatus(context, intent.getBooleanExtra(EXTRA_CONNECTED, false));
                break;
            case EVENT_ARRIVED:
                if (message == null) return;
                showNotification(context, message);
                onNotificationArrived(context, message);
                break;
            case EVENT_CLICKED:
                if (message != null) onNotificationClicked(context, message);
                break;
            case EVENT_DELETED:
                if (message != null) onNotificationDeleted(context, message);
                break;
            default:
                break;
        }
    }

    /** Shows the message in the tray; its tap comes back here as EVENT_CLICKED. */
    private void showNotification(Context context, NotificationMessage message) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager == null) return;
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        Intent click = new Intent(ACTION_USER_RECEIVER).setClass(context, getClass())
                .putExtra(EXTRA_EVENT, EVENT_CLICKED).putExtra(EXTRA_MESSAGE, message);
        PendingIntent tap = PendingIntent.getBroadcast(context, message.getNotificationId(), click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build();
        manager.notify(message.getNotificationId(), notification);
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
