// Stand-in for getActivity EasyHttp's com.hjq.http.model.BodyType (not served by any registry): how a request body is sent.
package com.hjq.http.model;

public enum BodyType {
    FORM,
    JSON
}
