/*
 * Builds the JSON body of a module report from values set beforehand; the answer to the report is
 * ignored.
 */
package com.calveria.android.network;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Report of a check module: posts the app id, version, init data and the context values the
 * module collected, as JSON, to the module's URL.
 */
public class ModuleReport extends ShieldRequest2 {

    private String appId;
    private String url;
    private String version;
    private final Map<String, String> initData = new HashMap<>();
    private final Map<String, String> contextData = new HashMap<>();

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setInitData(HashMap<String, String> data) {
        // Each setter replaces the earlier contents; null leaves the map empty.
        initData.clear();
        if (data != null) {
            initData.putAll(data);
        }
    }

    public void setContextData(HashMap<String, String> data) {
        contextData.clear();
        if (data != null) {
            contextData.putAll(data);
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getPayload() {
        // A fresh object is built on each call, e.g.
        // {"appId":"a","version":"1","init":{},"context":{}}; put with a null value removes the
        // key, so an unset appId or version is left out.
        JSONObject json = new JSONObject();
        try {
            json.put("appId", appId);
            json.put("version", version);
            json.put("init", new JSONObject(initData));
            json.put("context", new JSONObject(contextData));
        } catch (Exception ignored) {
        }
        // If a put fails, the fields added before it are still returned.
        return json.toString();
    }

    @Override
    public void onResponse(String body) {
    }
}
