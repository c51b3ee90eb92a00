package com.calveria.android.internal;

/**
 * Switches of the collectors. Device signals are collected by default; location is collected
 * only when turned on, and the native key material is used only when the native library loaded.
 */
public final class FeatureFlags {

    private static volatile boolean enabled = true;
    private static volatile boolean locationCollection = false;

    private FeatureFlags() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isLocationCollectionEnabled() {
        return enabled && locationCollection;
    }

    public static boolean useNativeConfig() {
        return NativeUtils.isLoaded();
    }
}
