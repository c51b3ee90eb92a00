// Stand-in for the EngageLab MTPush SDK's com.engagelab.privates.common.component.MTCommonService (vendor SDK, not
// served by any registry): the SDK's service, declared by the app with an intent filter for ACTION_USER_SERVICE;
// it offers no binding here.
package com.engagelab.privates.common.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MTCommonService extends Service {
    public static final String ACTION_USER_SERVICE = "com.engagelab.privates.intent.USER_SERVICE";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
