/*
 * Request handler for the EasyHttp library that leaves two hooks on the interface defaults,
 * returns the incoming exception unchanged from one, and returns null for every response from the
 * hook that receives the response and target type.
 */
package com.tortador.c66app.common;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.request.HttpRequest;

import java.lang.reflect.Type;

import okhttp3.Response;

public class RequestHeader implements IRequestHandler {
    @Override
    public Exception a(HttpRequest<?> httpRequest, Exception e) {
        return e;
    }


    @Override
    public Object b(HttpRequest httpRequest, Type type, long cacheTime) {
        return IRequestHandler.super.b(httpRequest, type, cacheTime);
    }

    @Override
    public boolean c(HttpRequest httpRequest, Response response, Object result) {
        return IRequestHandler.super.c(httpRequest, response, result);
    }

    @Override
    public Object d(HttpRequest<?> httpRequest, okhttp3.Response response, Type type) throws Exception {
        return null;
    }
}
