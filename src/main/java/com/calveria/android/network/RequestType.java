package com.calveria.android.network;

/**
 * Kind of a request, which decides its HTTP method: the plain {@link #GET} and {@link #POST}, or
 * one of the SDK's calls in {@link ShieldRequest2.Type}.
 */
public interface RequestType {

    RequestType GET = Plain.GET;
    RequestType POST = Plain.POST;

    MethodType getMethod();

    enum Plain implements RequestType {
        GET(MethodType.GET),
        POST(MethodType.POST);

        private final MethodType method;

        Plain(MethodType method) {
            this.method = method;
        }

        @Override
        public MethodType getMethod() {
            return method;
        }
    }
}
