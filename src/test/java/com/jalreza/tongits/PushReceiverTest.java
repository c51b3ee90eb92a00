/*
 * Sends the push library's user broadcast for an arrived message. It checks that PushReceiver
 * shows one system notification and calls onNotificationArrived on the Flutter channel. It then
 * sends the notification's content intent and checks that MainActivity starts with a "message"
 * extra and that onNotificationClicked is called.
 */
package com.jalreza.tongits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.engagelab.privates.common.component.MTCommonReceiver;
import com.engagelab.privates.push.api.NotificationMessage;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.main.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A push arriving shows a notification and reaches the channel; its tap brings MainActivity forward. */
@RunWith(GatewayTestRunner.class)
public class PushReceiverTest {

    @Test
    public void arrivalShowsANotificationAndItsTapOpensMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        // The channel has a null messenger; overriding invokeMethod records only the method names,
        // so nothing is sent to Flutter.
        PushReceiver.NotificationBridge.registerChannel(new MethodChannel(null, "push") {
            @Override
            public void invokeMethod(String method, Object arguments) {
                calls.add(method);
            }
        });
        Bundle extras = new Bundle();
        extras.putString("KEY_INTENT_JUMP_DATA", "2");
        // setPackage makes the broadcast explicit to the app, so the app's own receiver gets it.
        app.sendBroadcast(new Intent(MTCommonReceiver.ACTION_USER_RECEIVER).setPackage(app.getPackageName())
                .putExtra(MTCommonReceiver.EXTRA_EVENT, MTCommonReceiver.EVENT_ARRIVED)
                .putExtra(MTCommonReceiver.EXTRA_MESSAGE, new NotificationMessage("m1", 7, "Hello", "Body", extras)));
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertTrue(calls.contains("onNotificationArrived"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());

        // Firing the notification's PendingIntent imitates a tap; the looper is idled again so
        // that the started activity and the channel call can be seen.
        shown.get(0).contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.hasExtra("message"));
        assertTrue(calls.contains("onNotificationClicked"));
    }
}
