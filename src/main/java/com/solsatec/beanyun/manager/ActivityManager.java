package com.solsatec.beanyun.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities in start order, oldest first. BaseActivity adds each activity in
 * onCreate and removes it in onDestroy, so only BaseActivity subclasses are tracked.
 */
public class ActivityManager {
    /**
     * One shared instance for the whole process, created on the first getInstance call.
     */
    private static ActivityManager mActivityManager;
    private final List<Activity> mActivityList = new ArrayList<>();

    public static ActivityManager getInstance() {
        if (mActivityManager == null)
            synchronized (ActivityManager.class) {
                if (mActivityManager == null)
                    mActivityManager = new ActivityManager();
            }
        return mActivityManager;
    }

    public void addActivity(Activity activity) {
        // Null and already tracked activities are ignored, so each activity is in the list at most
        // once.
        if (activity != null && !mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /**
     * Finishes every tracked activity of exactly this class and stops tracking it at once; the
     * later removeActivity from its onDestroy does nothing.
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy, so removing from mActivityList inside the loop does not break the
        // iteration.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            if (activity.getClass().equals(cls)) {
                mActivityList.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * Finishes every tracked activity above the topmost instance of this class, so that instance
     * comes to the front. Nothing is finished when no instance is tracked.
     */
    public void returnToActivity(Class<?> cls) {
        int target = -1;
        // Searches from the newest end, so the topmost instance wins. For example, with [Main, A,
        // Main, B] and Main, target is 2 and only B is finished.
        for (int i = mActivityList.size() - 1; i >= 0; i--) {
            if (mActivityList.get(i).getClass().equals(cls)) {
                target = i;
                break;
            }
        }
        if (target == -1) {
            return;
        }
        // Removes from the top down, so the indices still to visit do not shift.
        for (int i = mActivityList.size() - 1; i > target; i--) {
            Activity activity = mActivityList.remove(i);
            activity.finish();
        }
    }
}
