package com.calveria.android;

import android.app.Application;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

final class ContentMonitor$1 extends ContentObserver {
    private static long[] keyTable = new long[4];

    static {
        keyTable[0] = 1326920654L;
        keyTable[1] = 274091688L;
        keyTable[2] = 754220730L;
        keyTable[3] = 2084057944L;
    }

    private Application application;
    private ShieldApplicationLifecycleCallbacks callbacks;
    private ContentMonitor owner;

    public ContentMonitor$1(ContentMonitor monitor, Handler handler, Application application, ShieldApplicationLifecycleCallbacks callbacks) {
        super(handler);
        this.owner = monitor;
        this.application = application;
        this.callbacks = callbacks;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        if (uri != null) {
            try {
                ContentMonitor.handleChange(this.owner, this.application, uri, this.callbacks);
                return;
            } catch (Exception e) {
                // failures while handling a change are ignored
                return;
            }
        }
    }
}
