package com.tortador.c66app.config;

import android.text.TextUtils;

import com.tortador.sdklib.utils.SmallUtils;

public class BaseEnv {

    public static final String APP_NAME = "c66";
    public static final String EMPTY_MD5 = "d41d8cd98f00b204e9800998ecf8427e";
    public static final String BASE_URL = "https://www.pagcor.ph/index.php";
    /**
     * One shared config; every accessor below reads it, and setGateway changes it for all callers.
     */
    private static EnvConfigModel config = new EnvConfigModel(3);

    public static EnvConfigModel getConfig() {
        return config;
    }

    /**
     * Index 0 is read unchecked, so an empty host list throws here.
     */
    public static String getFirstUrl() {
        return config.getHosts()[0];
    }

    /**
     * Null or empty gives ""; anything starting with "http" (https too) passes through; other
     * paths join onto the gateway.
     */
    public static String getFullUrl(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        if (url.startsWith("http")) {
            return url;
        } else {
            return SmallUtils.joinUrl(getGateway(), url);
        }
    }

    /**
     * Relative paths join onto the first host, not the gateway, and current millis are appended so
     * each call differs.
     */
    public static String getFullUrlWithTimestamp(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        if (url.startsWith("http")) {
            return url + "?time=" + System.currentTimeMillis();
        } else {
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
