// Stand-in for getActivity EasyHttp's com.hjq.http.request.HttpRequest (not served by any registry): base of a
// request bound to the lifecycle of the screen that made it.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

public abstract class HttpRequest<T extends HttpRequest<?>> {
    private final LifecycleOwner lifecycleOwner;

    protected HttpRequest(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }
}
