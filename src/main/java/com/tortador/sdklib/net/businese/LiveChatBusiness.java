/*
 * Asks the liveChatAddress endpoint, sending only the base parameters, for the live chat address
 * as a String.
 */
package com.tortador.sdklib.net.businese;

import io.reactivex.rxjava3.core.Single;

public class LiveChatBusiness extends BaseBusiness {
    public static Single<String> getLiveChatAddress() {
        return requestData("liveChatAddress", createBaseParams(), String.class);
    }

}
