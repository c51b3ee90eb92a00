// Stand-in for com.in.cache.CacheManager of the maker's in-house chat utilities: a key/value cache kept as
// one file per key under <dir>/in_cache (callers pass the app's cache dir). Values are stored with Java
// serialization, so strings, numbers, booleans and Serializable objects all go through put/get.
package com.in.cache;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;

public final class CacheManager {
    private final File dir;

    private CacheManager(File parent) {
        dir = new File(parent, "in_cache");
    }

    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running Application", e);
        }
    }

    public static CacheManager get(File cacheDir) {
        return new CacheManager(cacheDir);
    }

    public void put(String key, String value) {
        putObject(key, value);
    }

    public void putInt(String key, int value) {
        putObject(key, value);
    }

    public void putObject(String key, Object value) {
        if (value == null) {
            file(key).delete();
            return;
        }
        if (!(value instanceof Serializable)) {
            Log.w("CacheManager", "not Serializable, not cached: " + key);
            return;
        }
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            Log.w("CacheManager", "put " + key + " failed: " + e);
        }
    }

    public Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            Log.w("CacheManager", "get " + key + " failed: " + e);
            return null;
        }
    }

    public String getAsString(String key) {
        Object v = getAsObject(key);
        return v == null ? null : v.toString();
    }

    public int getAsInt(String key, int defaultValue) {
        Object v = getAsObject(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return v == null ? defaultValue : Integer.parseInt(v.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private File file(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
