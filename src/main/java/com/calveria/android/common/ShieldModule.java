package com.calveria.android.common;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * A pluggable check module: it has a name and a report URL, and collects its context values for
 * an activity, handing them to the callback when ready.
 */
public interface ShieldModule {

    String getModuleName();

    String getUrl();

    void getContext(WeakReference<Activity> activity, ContextCallback callback);

    interface ContextCallback {
        void onContext(HashMap<String, String> context);
    }
}
