/*
 * Tracks the current activity in a weak reference that is set on create and resume. It is cleared
 * on stop or destroy only when it still points at that same activity, so a newer activity's
 * reference survives an older one's callbacks. A count of started activities registers the
 * phone-state listener with PhoneStateMonitor when the first activity starts and READ_PHONE_STATE
 * is granted. The listener is unregistered when the count returns to zero. callState is read and
 * written through the static accessors.
 */
package com.calveria.android;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.calveria.android.internal.DeviceHelper;
import com.calveria.android.signature.PhoneStateMonitor;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Follows the app's activities: keeps the one in front (for events that need an activity) and,
 * while the app runs and the phone-state permission is granted, reports an incoming call that
 * starts ringing.
 */
public class ShieldApplicationLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /** Receives the events noticed here, with the activity in front when they happened. */
    public interface EventReporter {
        void sendEvent(Activity activity, HashMap<String, String> data);
    }

    WeakReference<Activity> activityReference = new WeakReference<>(null);

    private final EventReporter eventReporter;
    private int callState = TelephonyManager.CALL_STATE_IDLE;
    private int startedActivities;
    private ShieldApplicationLifecycleCallbacks$3 phoneStateListener;

    public ShieldApplicationLifecycleCallbacks(EventReporter eventReporter) {
        this.eventReporter = eventReporter;
    }

    public EventReporter getEventReporter() {
        return eventReporter;
    }

    static int getCallState(ShieldApplicationLifecycleCallbacks callbacks) {
        return callbacks.callState;
    }

    static void setCallState(ShieldApplicationLifecycleCallbacks callbacks, int state) {
        callbacks.callState = state;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityReference = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the count before adding one and runs before the other checks,
        // so every start is counted but only the start that takes it from 0 to 1 can register. If
        // registering throws, the listener is dropped and the next first start tries again.
        if (startedActivities++ == 0 && phoneStateListener == null
                && DeviceHelper.hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
            try {
                phoneStateListener = new ShieldApplicationLifecycleCallbacks$3(this);
                PhoneStateMonitor.INSTANCE.registerListener(activity.getApplicationContext(), phoneStateListener);
            } catch (Exception e) {
                phoneStateListener = null;
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityReference = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activityReference.get() == activity) {
            activityReference = new WeakReference<>(null);
        }
        // Clamping to 0 means extra stops cannot push the count negative, so the next start is
        // still seen as the first.
        if (--startedActivities <= 0) {
            startedActivities = 0;
            if (phoneStateListener != null) {
                PhoneStateMonitor.INSTANCE.unregisterListener(phoneStateListener);
                phoneStateListener = null;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activityReference.get() == activity) {
            activityReference = new WeakReference<>(null);
        }
    }
}
