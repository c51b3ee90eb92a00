/*
 * Public surface of the core: setup with an Application, module registration and start,
 * verification and status checks, event tracking, attribute and config requests, lifecycle control
 * and a debug switch. No method returns a value; outcomes arrive through ShieldCallback where one
 * is taken.
 */
package com.calveria.android.check;

import android.app.Activity;
import android.app.Application;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.calveria.android.ShieldCallback;
import com.calveria.android.common.ShieldModule;
import com.calveria.android.internal.RequestResult;
import com.calveria.android.signature.SignatureListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public interface ShieldCore {

    void init(Application application, ShieldModule module);

    void registerModule(@NonNull SignatureListener module);

    /**
     * The activity is passed as a weak reference, so the caller's Activity is not kept alive by
     * the call.
     */
    void startModule(@NonNull WeakReference<Activity> activity, @NonNull ShieldModule module, @NonNull String tag);

    void verify(ShieldCallback<Boolean> callback, String token);

    void checkStatus(ShieldCallback<Boolean> callback);

    void trackEvent(@NonNull String event, HashMap<String, String> props);

    void trackEventAsync(@NonNull String event, HashMap<String, String> props, @NonNull ShieldCallback<Boolean> callback);

    void setSessionId(String sessionId);

    /**
     * Success is reported only as a Boolean, with no response body.
     */
    void sendAttributes(@NonNull String endpoint, HashMap<String, String> attributes, @NonNull ShieldCallback<Boolean> callback);

    /**
     * Unlike sendAttributes, the callback receives a RequestResult paired with a JSON body.
     */
    void requestAttributes(@NonNull String endpoint, HashMap<String, String> attributes, @NonNull ShieldCallback<Pair<RequestResult, JSONObject>> callback);

    void pause();

    void resume();

    void shutdown();

    /**
     * Shares requestAttributes' parameters and callback type, pairing a RequestResult with a JSON
     * body.
     */
    void requestConfig(@NonNull String endpoint, HashMap<String, String> attributes, @NonNull ShieldCallback<Pair<RequestResult, JSONObject>> callback);

    void setDebugMode(boolean debug);
}
