// Stand-in for the EngageLab MTPush SDK's com.engagelab.privates.common.component.MTCommonService (vendor SDK, not
// served by any registry): the SDK's service; it offers no binding here.
package com.engagelab.privates.common.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MTCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
