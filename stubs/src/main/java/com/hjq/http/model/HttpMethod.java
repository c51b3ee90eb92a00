// Stand-in for getActivity EasyHttp's com.hjq.http.model.HttpMethod (not served by any registry).
package com.hjq.http.model;

public enum HttpMethod {
    GET,
    POST
}
