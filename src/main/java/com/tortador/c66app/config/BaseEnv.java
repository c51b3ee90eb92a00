/*
 * Holds one process-wide environment configuration and derives every host, spare, site and socket
 * URL from it. The config is built once, when the class loads: it reads the cached environment,
 * falls back to production, and then lets a c66.gateway system property redirect all endpoints.
 * The static getters read that shared model. setGateway changes its site URL in place, so later
 * getGateway and getFullUrl calls see the new value.
 */
package com.tortador.c66app.config;

import android.text.TextUtils;

import com.tortador.c66app.utils.Constant;
import com.tortador.sdklib.utils.SmallUtils;

import static com.tortador.c66app.config.EnvConfigModelKt.ENV_PROD;

public class BaseEnv {

    public static final String APP_NAME = "c66";
    public static final String EMPTY_MD5 = "d41d8cd98f00b204e9800998ecf8427e";
    public static final String BASE_URL = "https://www.pagcor.ph/index.php";
    private static EnvConfigModel config = createConfig();

    /**
     * The environment DevTools saved (PROD when none was saved or there is no cache to read). The
     * JVM system property c66.gateway (e.g. http://127.0.0.1:8080/) points every URL at that gateway.
     */
    private static EnvConfigModel createConfig() {
        int env = ENV_PROD;
        try {
            // Any RuntimeException, such as no cache being ready this early, keeps the production
            // default rather than failing class loading.
            env = Constant.INSTANCE.getCachedEnv();
        } catch (RuntimeException e) {
            // no application cache yet
        }
        EnvConfigModel model = new EnvConfigModel(env);
        String gateway = System.getProperty("c66.gateway");
        if (gateway != null && !gateway.trim().isEmpty()) {
            // Adds a trailing slash when one is missing, so the api path and the socket suffix
            // append without a missing separator.
            gateway = gateway.trim().endsWith("/") ? gateway.trim() : gateway.trim() + "/";
            model.setHosts(new String[]{gateway});
            model.setWebUrls(new String[]{gateway + model.getApiPath()});
            model.setSiteUrl(gateway);
            // Replaces only a leading http, so http becomes ws and https becomes wss, and then
            // appends creat.
            model.setSocketUrl(gateway.replaceFirst("^http", "ws") + "creat");
        }
        return model;
    }

    public static EnvConfigModel getConfig() {
        return config;
    }

    public static String getFirstUrl() {
        // Uses only the first host; an empty hosts array would throw
        // ArrayIndexOutOfBoundsException.
        return config.getHosts()[0];
    }

    public static String getFullUrl(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        // Any value starting with http, https included, counts as absolute and comes back
        // unchanged; relative paths are joined onto the site URL.
        if (url.startsWith("http")) {
            return url;
        } else {
            return SmallUtils.joinUrl(getGateway(), url);
        }
    }

    public static String getFullUrlWithTimestamp(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        // Adds & when the URL already has a query and ? otherwise, so a URL ending in a=1 gets
        // &time= followed by the current millis.
        if (url.startsWith("http")) {
            return url + (url.contains("?") ? "&" : "?") + "time=" + System.currentTimeMillis();
        } else {
            // Relative paths are joined onto the first host, not the site URL, and always get
            // ?time appended.
            return SmallUtils.joinUrl(getFirstUrl(), url) + "?time=" + System.currentTimeMillis();
        }
    }

    public static String[] getSpareUrls() {
        return config.getWebUrls();
    }

    public static String[] getGatewayUrls() {
        return config.getHosts();
    }

    public static String getGateway() {
        return config.getSiteUrl();
    }

    public static String getSocketGateway() {
        return config.getSocketUrl();
    }

    public static void setGateway(String url) {
        config.setSiteUrl(url);
    }

}
