package com.calveria.android;

import com.calveria.android.logging.ShieldLogger;
import com.calveria.android.signature.SignatureListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the SDK. {@link #sendDeviceSignature(String)} is called when something that the
 * device signature depends on changed (mock location toggled, server certificate issuer changed,
 * ...): every registered {@link SignatureListener} is told to send a fresh signature.
 */
public final class Shield {

    private static volatile Shield instance;

    private final List<SignatureListener> listeners = new CopyOnWriteArrayList<>();

    private Shield() {
    }

    public static Shield getInstance() {
        if (instance == null) {
            synchronized (Shield.class) {
                if (instance == null) {
                    instance = new Shield();
                }
            }
        }
        return instance;
    }

    /** Adds a module that sends the device signature when asked to. */
    public void registerModule(SignatureListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void sendDeviceSignature(String reason) {
        ShieldLogger.getInstance().log("device signature requested: %s", reason);
        for (SignatureListener listener : listeners) {
            try {
                listener.shouldSendSignature();
            } catch (Exception e) {
                ShieldLogger.getInstance().logError(e);
            }
        }
    }
}
