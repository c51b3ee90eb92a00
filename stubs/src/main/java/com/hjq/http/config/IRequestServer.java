// Stand-in for getActivity EasyHttp's com.hjq.http.config.IRequestServer (not served by any registry), under the
// single-letter names its implementers use.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

import okhttp3.OkHttpClient;

public interface IRequestServer {
    /** getCacheMode */
    default CacheMode a() {
        return CacheMode.DEFAULT;
    }

    /** getCacheTime */
    default long b() {
        return Long.MAX_VALUE;
    }

    /** getBodyType */
    default BodyType c() {
        return BodyType.FORM;
    }

    /** getHost */
    String d();

    /** getOkHttpClient */
    default OkHttpClient e() {
        return com.hjq.http.EasyHttp.client();
    }
}
