/*
 * OkHttp interceptor that adds identity headers and a signature to every request that carries a
 * text body, then passes it on. It copies the body into a scratch buffer and checks its first
 * bytes with isPlainText. It then collects domain, device, parent and version values from the
 * request's own headers or NetLibrary's config, builds a string with buildSignSource around a
 * fresh UUID qid, and signs that string through SignUtils. Requests without a body, or whose body
 * fails the text check, proceed unchanged and unsigned.
 */
package com.tortador.c66app.utils;

import common.util.sign.SignUtils;

import ivi.net.base.netlibrary.NetLibrary;
import ivi.net.base.netlibrary.tools.DeviceInfo;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class C66NetInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 生成sign拼接内容
     */
    private String buildSignSource(String body, String qid, String domainName, String parentId, String version, String deviceId, String appId) {
        // The concatenation order differs from the parameter order, and changing either changes
        // every signature. For example, body "{}", qid "q", appId "a", version "1", domainName
        // "d", token "t", parentId "p" and deviceId "x" give "{}qa1dtpx". A null part is appended
        // as the text "null".
        return body + qid + appId + version + domainName + NetLibrary.getConfig().getToken() + parentId + deviceId;
    }

    /**
     * 判断是否是文本
     */
    private boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // At most 64 bytes are copied, and copyTo leaves the source buffer unread, so
            // intercept can still read the whole body afterwards.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            // At most 15 code points are read, and at 4 bytes each that is 60 bytes, which fits
            // inside the 64-byte sample. An empty body is exhausted at once and counts as text.
            // Tabs and newlines pass, while NUL or any other non-whitespace control character
            // returns false.
            for (int i = 0; i < 15; i++) {
                if (prefix.exhausted()) {
                    return true;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            String bodyJsonParams = "";
            String appId = NetLibrary.getAppId();
            //拿到request
            Request request = chain.request();
            //获取请求头
            Headers headers = request.headers();
            HttpUrl url = request.url();
            //获取domainName
            String domainName;
            if (headers.get("domainName") != null) {
                domainName = headers.get("domainName");
            } else {
                if (NetLibrary.getConfig().getDomainName() != null) {
                    domainName = NetLibrary.getConfig().getDomainName();
                } else {
                    domainName = url.scheme() + "://" + url.host();
                }
            }
            //获取请求参数
            RequestBody requestBody = request.body();
            // The fixed appId is used only for URLs ending in rotatingBanner/showList, and it then
            // feeds both the sign source and the appId header.
            if (request.url().toString()!= null && request.url().toString().endsWith("rotatingBanner/showList")) {
                appId = "YOUR_APP_ID";
            }
            if (requestBody != null) {
                //获取bodyParams
                Buffer bufferTemp = new Buffer();
                requestBody.writeTo(bufferTemp);
                if (isPlainText(bufferTemp)) {
                    bodyJsonParams = bufferTemp.readUtf8();
                } else {
                    return chain.proceed(request);
                }

                //拿到拼接的基本参数
                String deviceId;
                if (headers.get("deviceId") != null) {
                    deviceId = headers.get("deviceId");
                } else {
                    deviceId = DeviceInfo.getDeviceId();
                }
                String parentId;
                if (headers.get("parentId") != null) {
                    parentId = headers.get("parentId");
                } else {
                    parentId = NetLibrary.getConfig().getParentId();
                }

                String version;
                if (headers.get("v") != null) {
                    version = headers.get("v");
                } else {
                    version = NetLibrary.getVersion();
                }

                // One qid per call goes into the sign source, into SignUtils.sign and into the qid
                // header, so all three match for a given request.
                String qid = UUID.randomUUID().toString();
                //拼接sign需要的参数
                String signOriginal = buildSignSource(bodyJsonParams, qid, domainName, parentId, version, deviceId, appId);
                //生成sign
                String loadBalance = NetLibrary.getConfig().isLoadBalance() ? "1" : "0";
                String sign = SignUtils.sign(signOriginal, qid, loadBalance);

                //替换请求头内的信息
                String userAgent = headers.get("User-Agent");
                // getUserAgent receives the current User-Agent header, which may be null. The
                // header is replaced only when that call returns non-null.
                if (NetLibrary.getConfig().getUserAgent(userAgent) != null) {
                    headers = request.headers().newBuilder()
                            .set("User-Agent", NetLibrary.getConfig().getUserAgent(userAgent))
                            .build();
                }

                // headers(...) first replaces the whole header set, then each header(...) call
                // overwrites any incoming value of that name. Caller-supplied v, domainName,
                // parentId and deviceId survive only because they were read back above.
                request = request.newBuilder()
                        .headers(headers)
                        .header("token", NetLibrary.getConfig().getToken())//token
                        .header("qid", qid)//qid
                        .header("appId", appId)//appId
                        .header("v", version)//v
                        .header("domainName", domainName)//domainName
                        .header("parentId", parentId)//parentId
                        .header("deviceId", deviceId)//deviceId
                        .header("sign", sign)//sign
                        .build();
            }
            //替换请求的request,并获取response
            return chain.proceed(request);
        }catch (Exception e){
            throw e;
        }
    }
}
