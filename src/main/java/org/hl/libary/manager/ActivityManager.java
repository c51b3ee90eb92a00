package org.hl.libary.manager;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

/**
 * The app's activity stack, as tracked by utilcode's lifecycle callbacks.
 */
public final class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return Utils.getApp();
    }

    /**
     * The activity on top of the stack, or null when none is alive.
     */
    public Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    public void finishAllActivities() {
        ActivityUtils.finishAllActivitiesExceptNewest();
    }
}
