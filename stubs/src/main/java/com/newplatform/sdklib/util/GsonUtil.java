// Stand-in for com.newplatform.sdklib.util.GsonUtil of the maker's in-house SDK: one shared Gson.
package com.newplatform.sdklib.util;

import com.google.gson.Gson;

public final class GsonUtil {
    public static final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
