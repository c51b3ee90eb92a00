package com.calveria.android;

import android.content.Context;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.TimeUnit;

/**
 * Two jobs around the device's identity:
 * <ul>
 * <li>an instance holds the public address (IPv4 / IPv6 and port) that a STUN server saw, filled
 * by {@code DnsLookup};</li>
 * <li>{@link #create(Context)} gives the source of the per-developer device id (Google Play
 * services' app set id).</li>
 * </ul>
 */
public final class IdSourceFactory {

    /** Source of a device id. {@link #getId()} blocks, so call it off the main thread. */
    public interface IdSource {
        String getId() throws Exception;
    }

    private static final long ID_TIMEOUT_MS = 2500L;

    private String ipv4Address = "";
    private String ipv6Address = "";
    private String port = "";

    public IdSourceFactory() {
    }

    public static IdSource create(Context context) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return () -> {
            AppSetIdInfo info = Tasks.await(AppSet.getClient(appContext).getAppSetIdInfo(), ID_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            String id = info == null ? null : info.getId();
            return id == null ? "" : id;
        };
    }

    public String getIpv4Address() {
        return ipv4Address;
    }

    public void setIpv4Address(String ipv4Address) {
        this.ipv4Address = ipv4Address;
    }

    public String getIpv6Address() {
        return ipv6Address;
    }

    public void setIpv6Address(String ipv6Address) {
        this.ipv6Address = ipv6Address;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
