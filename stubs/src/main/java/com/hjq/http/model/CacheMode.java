// Stand-in for getActivity EasyHttp's com.hjq.http.model.CacheMode (not served by any registry).
package com.hjq.http.model;

public enum CacheMode {
    DEFAULT,
    USE_CACHE_ONLY,
    USE_CACHE_FIRST,
    USE_CACHE_AFTER_FAILURE
}
