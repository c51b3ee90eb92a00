package com.calveria.android.internal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * Bridge to the SDK's native library ("shield"). The library maps the short signal codes to the
 * key names that are sent and holds the key material of {@link HybridCrypto}. Without the
 * library, a code is sent as its own key name, the key material is unavailable (so
 * {@link FeatureFlags#useNativeConfig()} is false) and the Frida check is done in Java.
 */
public class NativeUtils {

    private static final boolean LOADED = loadLibrary();

    private static boolean loadLibrary() {
        try {
            System.loadLibrary("shield");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isLoaded() {
        return LOADED;
    }

    public NativeUtils() {
    }

    /** Key name under which the signal with this code is sent. */
    public String getKeyValue(String code) {
        if (LOADED) {
            try {
                String value = nativeKeyValue(code);
                if (value != null) {
                    return value;
                }
            } catch (Throwable ignored) {
            }
        }
        return code;
    }

    /** True when Frida is attached to this process. */
    public boolean listenForFrida() {
        if (LOADED) {
            try {
                return nativeListenForFrida();
            } catch (Throwable ignored) {
            }
        }
        return fridaInMaps() || fridaThreadRunning();
    }

    /** Public key (PEM body) used to wrap the payload keys. */
    public String getPb() {
        requireLoaded();
        return nativePb();
    }

    /** Key algorithm of {@link #getPb()}, for {@code KeyFactory}. */
    public String getKeyFormat() {
        requireLoaded();
        return nativeKeyFormat();
    }

    /** Algorithm of the payload key, for {@code KeyGenerator}. */
    public String getPayloadFormat() {
        requireLoaded();
        return nativePayloadFormat();
    }

    /** Cipher transformation of the payload, for {@code Cipher.getInstance}. */
    public String getPayloadTransformation() {
        requireLoaded();
        return nativePayloadTransformation();
    }

    private static void requireLoaded() {
        if (!LOADED) {
            throw new IllegalStateException("native library not loaded");
        }
    }

    private static boolean fridaInMaps() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String lower = line.toLowerCase(Locale.ENGLISH);
                if (lower.contains("frida") || lower.contains("gum-js") || lower.contains("linjector")) {
                    return true;
                }
            }
        } catch (IOException ignored) {
        }
        return false;
    }

    private static boolean fridaThreadRunning() {
        File[] tasks = new File("/proc/self/task").listFiles();
        if (tasks == null) {
            return false;
        }
        for (File task : tasks) {
            try (BufferedReader reader = new BufferedReader(new FileReader(new File(task, "comm")))) {
                String name = reader.readLine();
                if (name != null && (name.contains("gum-js-loop") || name.contains("gmain") && name.contains("frida"))) {
                    return true;
                }
            } catch (IOException ignored) {
            }
        }
        return false;
    }

    private static native String nativeKeyValue(String code);

    private static native boolean nativeListenForFrida();

    private static native String nativePb();

    private static native String nativeKeyFormat();

    private static native String nativePayloadFormat();

    private static native String nativePayloadTransformation();
}
