/*
 * Supplies the network library's NetConfig with this app's identity and endpoints. It sets a fixed
 * code C66, from which the app id and tag are built, a fixed version string, encryption off, and
 * one gateway group made from BaseEnv's spare URLs. Debug mode and login name are read fresh on
 * each call, from BaseEnv's environment type and from UserManage.
 */
package com.tortador.c66app.config;

import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.UserManage;

import ivi.net.base.netlibrary.config.GatewaysModel;
import ivi.net.base.netlibrary.config.NetConfig;

import java.util.ArrayList;
import java.util.List;

import static com.tortador.c66app.config.EnvConfigModelKt.ENV_DEV;

public class INetConfig extends NetConfig {
    public static final String APP_CODE = "C66";
    @Override
    public String getAppVersion() {
        return "1.4.5";
    }

    @Override
    public boolean isEncryptEnabled() {
        return false;
    }

    @Override
    public String getAppId() {
        // Builds C66APP01 through getAppCode, so changing getAppCode changes this value too.
        return getAppCode()+"APP01";
    }

    @Override
    public String getPlatform() {
        return super.getPlatform();
    }

    @Override
    public List<GatewaysModel> getGateways() {
        List<GatewaysModel> gateways = new ArrayList<>();
        // One gateway entry wraps every spare URL from BaseEnv; when the c66.gateway property is
        // set, that entry is the single overridden URL.
        gateways.add(new GatewaysModel(BaseEnv.getSpareUrls()));
        return gateways;
    }

    @Override
    public String getChannel() {
        return super.getChannel();
    }

    @Override
    public String getDeviceId() {
        return super.getDeviceId();
    }

    @Override
    public boolean isDebugEnv() {
        // Only ENV_DEV counts as debug.
        return BaseEnv.getConfig().getEnvType() == ENV_DEV;
    }

    @Override
    public String getLoginName() {
        return UserManage.INSTANCE.getLoginName();
    }

    @Override
    public String getAppCode() {
        return APP_CODE;
    }

    @Override
    public String getAppTag() {
        // Builds C66AP from the same app code.
        return getAppCode()+"AP";
    }

}
