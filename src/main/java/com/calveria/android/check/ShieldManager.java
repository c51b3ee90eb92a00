package com.calveria.android.check;

import com.calveria.android.ShieldCallback;
import com.calveria.android.network.ConfigFetcher;
import com.calveria.android.network.ModuleReport;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * What the SDK's tasks need from the SDK core: posting attributes, the module report and where to
 * send it, the background executor, and taking the options of a fresh configuration.
 */
public interface ShieldManager {

    /** Posts the attributes to the endpoint for this app, device and session; the callback gets the outcome. */
    Object postAttributes(String appId, String version, String deviceId, String token, String endpoint,
                          HashMap attributes, ShieldCallback callback);

    ModuleReport getModuleReport();

    ExecutorService getExecutor();

    ConfigFetcher getReporter();

    void updateOptions(Map<String, String> options);
}
