package com.calveria.android.internal;

/**
 * Switches of the collectors: device signals are collected, location is not (no caller of the SDK
 * asks for it), and the native key material is used only when the native library loaded.
 */
public final class FeatureFlags {

    private static final boolean ENABLED = true;
    private static final boolean LOCATION_COLLECTION = false;

    private FeatureFlags() {
    }

    public static boolean isEnabled() {
        return ENABLED;
    }

    public static boolean isLocationCollectionEnabled() {
        return ENABLED && LOCATION_COLLECTION;
    }

    public static boolean useNativeConfig() {
        return NativeUtils.isLoaded();
    }
}
