/*
 * Registers a content observer for external images with a main-looper Handler, and handleChange
 * checks each changed URI. A change is reported only when callbacks holds a live activity, the URI
 * differs from the last one reported, and the image's display name or file path contains
 * "screenshot" in any letter case. The event goes to the callbacks' reporter with the activity's
 * class name. A second start while registered does nothing, and stop clears the observer so start
 * can register again.
 */
package com.calveria.android;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.Locale;

/**
 * Watches the media store for new images and reports a screenshot taken while one of the app's
 * activities is shown. Each image is reported once.
 */
public final class ContentMonitor {

    private final Application application;
    private final ShieldApplicationLifecycleCallbacks callbacks;
    private ContentObserver observer;
    private String lastReported;

    public ContentMonitor(Application application, ShieldApplicationLifecycleCallbacks callbacks) {
        this.application = application;
        this.callbacks = callbacks;
    }

    public void start() {
        if (observer != null) {
            return;
        }
        observer = new ContentMonitor$1(this, new Handler(Looper.getMainLooper()), application, callbacks);
        application.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stop() {
        if (observer != null) {
            application.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    static void handleChange(ContentMonitor owner, Application application, Uri uri, ShieldApplicationLifecycleCallbacks callbacks) {
        Activity activity = callbacks.activityReference == null ? null : callbacks.activityReference.get();
        // Only the most recently reported URI is kept. With no activity in front, nothing is
        // queried.
        if (activity == null || uri.toString().equals(owner.lastReported)) {
            return;
        }
        String name = imageName(application.getContentResolver(), uri);
        // Example: a display name "Screenshot_1.png" gives "Screenshot_1.png|" plus the path,
        // which lower-cases to contain "screenshot". A null result from a failed or empty query
        // skips the change.
        if (name == null || !name.toLowerCase(Locale.ENGLISH).contains("screenshot")) {
            return;
        }
        owner.lastReported = uri.toString();
        HashMap<String, String> event = new HashMap<>();
        event.put("event", "screenshot");
        event.put("activity", activity.getClass().getName());
        callbacks.getEventReporter().sendEvent(activity, event);
    }

    private static String imageName(ContentResolver resolver, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String displayName = cursor.getString(0);
                String data = cursor.getString(1);
                return displayName + "|" + data;
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
