// Stand-in for com.in.cache.CacheManager of the maker's in-house chat utilities: the same key/value cache as
// the com.ivi.cache stand-in, kept apart under <dir>/in_cache (callers pass the app's cache dir).
package com.in.cache;

import android.app.Application;

import java.io.File;

public final class CacheManager {
    private CacheManager() {
    }

    public static Application getApplication() {
        return com.ivi.cache.CacheManager.getApplication();
    }

    public static com.ivi.cache.CacheManager get(File cacheDir) {
        return com.ivi.cache.CacheManager.get(new File(cacheDir, "in_cache"));
    }
}
