package com.tortador.sdklib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first. It learns about them through the activity lifecycle
 * callbacks that init registers (the Application calls it once); BaseActivity also adds and removes
 * itself, and adding an activity twice keeps one entry.
 */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<Activity> activities = new ArrayList<>();
    private Application registeredOn;

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        if (registeredOn == application) {
            return;
        }
        if (registeredOn != null) {
            registeredOn.unregisterActivityLifecycleCallbacks(this);
        }
        application.registerActivityLifecycleCallbacks(this);
        registeredOn = application;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The newest open activity that is not finishing, else the newest one, else null.
     */
    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity currentActivity() {
        return getTopActivity();
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    public boolean containsActivity(Class<?> clz) {
        for (Activity activity : activities) {
            if (activity.getClass() == clz && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes the open activities of the class clz, newest first; with all false only the newest.
     */
    public void finishActivities(Class<?> clz, boolean all) {
        for (Activity activity : snapshotNewestFirst()) {
            if (activity.getClass() == clz) {
                activity.finish();
                if (!all) {
                    return;
                }
            }
        }
    }

    public void finishActivity(Class<?> clz) {
        finishActivities(clz, false);
    }

    /**
     * Finishes every open activity but the newest instance of clz; with all false, other instances
     * of clz stay open too.
     */
    public void finishAllExcept(Class<?> clz, boolean all) {
        Activity keep = newest(clz);
        for (Activity activity : snapshotNewestFirst()) {
            if (activity != keep && (all || activity.getClass() != clz)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the activities above the newest instance of clz so that it is on top again; with
     * includeOthers, the older instances of clz go as well.
     */
    public void backToActivity(Class<?> clz, boolean includeOthers) {
        Activity target = newest(clz);
        if (target == null) {
            return;
        }
        int index = activities.indexOf(target);
        List<Activity> snapshot = new ArrayList<>(activities);
        for (int i = snapshot.size() - 1; i >= 0; i--) {
            Activity activity = snapshot.get(i);
            if (i > index || (includeOthers && activity != target && activity.getClass() == clz)) {
                activity.finish();
            }
        }
    }

    private Activity newest(Class<?> clz) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == clz) {
                return activities.get(i);
            }
        }
        return null;
    }

    private List<Activity> snapshotNewestFirst() {
        List<Activity> snapshot = new ArrayList<>(activities);
        java.util.Collections.reverse(snapshot);
        return snapshot;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        addActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The activity in front is the newest entry; one created before init is learnt here.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        removeActivity(activity);
    }
}
