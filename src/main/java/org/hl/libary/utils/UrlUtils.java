package org.hl.libary.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query-string helpers that keep the rest of the url (path, fragment) as it is.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * Appends key=value (value URL-encoded) before any "#fragment": ("https://a/b?x=1", "t",
     * "v w") gives "https://a/b?x=1&t=v%20w". A key already present is replaced. A null url gives
     * null; a null value adds "key=".
     */
    public static String addParam(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key)) {
            return url;
        }
        String base = removeParams(url, key);
        String fragment = "";
        int hash = base.indexOf('#');
        if (hash >= 0) {
            fragment = base.substring(hash);
            base = base.substring(0, hash);
        }
        String separator = base.contains("?") ? (base.endsWith("?") || base.endsWith("&") ? "" : "&") : "?";
        return base + separator + Uri.encode(key) + "=" + Uri.encode(value == null ? "" : value) + fragment;
    }

    /**
     * Drops every key=... pair (and a bare key) from the query; "?" goes too when nothing is left.
     */
    public static String removeParams(String url, String key) {
        if (url == null || TextUtils.isEmpty(key)) {
            return url;
        }
        String fragment = "";
        String rest = url;
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            fragment = rest.substring(hash);
            rest = rest.substring(0, hash);
        }
        int question = rest.indexOf('?');
        if (question < 0) {
            return url;
        }
        String path = rest.substring(0, question);
        String[] pairs = rest.substring(question + 1).split("&");
        StringBuilder kept = new StringBuilder();
        for (String pair : pairs) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = Uri.decode(eq >= 0 ? pair.substring(0, eq) : pair);
            if (key.equals(name)) {
                continue;
            }
            if (kept.length() > 0) {
                kept.append('&');
            }
            kept.append(pair);
        }
        return kept.length() == 0 ? path + fragment : path + "?" + kept + fragment;
    }

    /**
     * The query's pairs, decoded, in order; a repeated key keeps its last value. No query gives an
     * empty map.
     */
    public static Map<String, Object> getParamsMap(String url) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (url == null) {
            return params;
        }
        String rest = url;
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            rest = rest.substring(0, hash);
        }
        int question = rest.indexOf('?');
        if (question < 0) {
            return params;
        }
        for (String pair : rest.substring(question + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = Uri.decode(eq >= 0 ? pair.substring(0, eq) : pair);
            String value = eq >= 0 ? Uri.decode(pair.substring(eq + 1)) : "";
            params.put(name, value);
        }
        return params;
    }
}
