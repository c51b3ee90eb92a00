/*
 * Application-wide Activity callbacks that attach the FloatingViewManager singleton to each
 * Activity on resume and detach it on pause. Activities whose canonical class name appears in
 * dontShowList are skipped. Because resume and pause use the same check, every attach is paired
 * with a detach for the same Activity. All other lifecycle events are ignored.
 */
package com.tortador.c66app.widget.floating

import android.app.Activity
import android.app.Application
import android.os.Bundle

class FloatWindowActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    // Activities on which the floating view is neither shown nor hidden
    private val dontShowList: List<String> by lazy {
        listOf(
                "com.in.livechat.ui.chat.activity.ChatActivity",
                "com.in.livechat.ui.album.AlbumChoiceActivity",
                "com.in.livechat.ui.album.ImgShowActivity",
                "com.in.livechat.ui.chat.activity.LeaveMessageActivity",
                "com.tortador.c66app.main.PagorProtolActivity"
        )
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        // Matching is by exact canonical name, so subclasses of listed Activities, and classes
        // whose canonical name is null, still get the floating view.
        if (!dontShowList.contains(activity.javaClass.canonicalName)) {
            FloatingViewManager.getInstance().attach(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (!dontShowList.contains(activity.javaClass.canonicalName)) {
            FloatingViewManager.getInstance().detach(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
