/*
 * Server settings for the EasyHttp library: each hook keeps the interface default except one,
 * which returns a fixed https base address string ending in a slash.
 */
package com.tortador.c66app.common;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

import okhttp3.OkHttpClient;

public class ServerAddress implements IRequestServer {
    @Override
    public CacheMode a() {
        return IRequestServer.super.a();
    }

    @Override
    public long b() {
        return IRequestServer.super.b();
    }

    @Override
    public BodyType c() {
        return IRequestServer.super.c();
    }

    @Override
    public String d() {
        return "https://server.example/";
    }

    @Override
    public OkHttpClient e() {
        return IRequestServer.super.e();
    }

}
