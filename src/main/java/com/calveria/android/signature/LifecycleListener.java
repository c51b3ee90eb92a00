/*
 * Callbacks for start, stop, foreground and background transitions, each taking no arguments.
 */
package com.calveria.android.signature;

public interface LifecycleListener {
    void onStart();
    void onStop();
    void onForeground();
    void onBackground();
}
