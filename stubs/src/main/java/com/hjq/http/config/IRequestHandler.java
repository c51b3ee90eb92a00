// Stand-in for getActivity EasyHttp's com.hjq.http.config.IRequestHandler (not served by any registry), under the
// single-letter names its implementers use.
package com.hjq.http.config;

import com.hjq.http.request.HttpRequest;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {
    /** requestFail: turns a failure into the exception handed to the caller. */
    Exception a(HttpRequest<?> httpRequest, Exception e);

    /** readCache: no cache by default. */
    default Object b(HttpRequest<?> httpRequest, Type type, long cacheTime) {
        return null;
    }

    /** writeCache: nothing written by default. */
    default boolean c(HttpRequest<?> httpRequest, Response response, Object result) {
        return false;
    }

    /** requestSuccess: turns the response into the result object. */
    Object d(HttpRequest<?> httpRequest, Response response, Type type) throws Exception;
}
