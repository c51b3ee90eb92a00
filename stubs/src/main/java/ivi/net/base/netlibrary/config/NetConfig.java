// Stand-in for ivi.net.base.netlibrary.config.NetConfig of the maker's in-house network library: the
// settings a request is built from (gateways and header values). The app subclasses it (INetConfig).
package ivi.net.base.netlibrary.config;

import java.util.ArrayList;
import java.util.List;

import ivi.net.base.netlibrary.tools.DeviceInfo;

public class NetConfig {

    public String getAppCode() {
        return "";
    }

    public String getAppId() {
        return getAppCode() + "APP01";
    }

    public String getAppTag() {
        return getAppCode() + "AP";
    }

    public String getAppVersion() {
        return "1.0.0";
    }

    public String getPlatform() {
        return "android";
    }

    public String getChannel() {
        return "";
    }

    public boolean isEncryptEnabled() {
        return false;
    }

    public boolean isDebugEnv() {
        return false;
    }

    public boolean isLoadBalance() {
        return false;
    }

    /** Gateways to send requests to; the first URL of the first one is used. */
    public List<GatewaysModel> getGateways() {
        return new ArrayList<>();
    }

    public String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }

    public String getLoginName() {
        return "";
    }

    public String getDomainName() {
        return null;
    }

    public String getParentId() {
        return "";
    }

    /** A replacement User-Agent for the given one, or null to keep it. */
    public String getUserAgent(String current) {
        return null;
    }

    /**
     * Session token sent in the "token" header: the app's session manager's token
     * (CustomManager.INSTANCE.getToken(), else UserManage.INSTANCE.getToken()), or "".
     */
    public String getToken() {
        for (String cls : new String[]{"com.tortador.sdklib.CustomManager", "com.tortador.sdklib.UserManage"}) {
            try {
                Class<?> c = Class.forName(cls);
                Object instance = c.getField("INSTANCE").get(null);
                Object token = c.getMethod("getToken").invoke(instance);
                if (token != null) {
                    return token.toString();
                }
            } catch (Throwable ignored) {
                // not there: try the next one
            }
        }
        return "";
    }
}
