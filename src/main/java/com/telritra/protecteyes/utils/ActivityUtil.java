/*
 * Keeps a process-wide list of open activities so exit can finish them all at once. Activities
 * join with addActivity and leave with removeActivity. Both lock the list. Exit copies and clears
 * the list under the same lock, then finishes each copied activity outside it.
 */
package com.telritra.protecteyes.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的Activity，用于退出应用
 */
public class ActivityUtil {
    /**
     * Static and shared by every caller. A given activity is held at most once, because
     * addActivity checks contains before adding.
     */
    private static final List<Activity> mActivities = new ArrayList<>();
    private static ActivityUtil mInstance = null;

    public static ActivityUtil getInstance() {
        if (mInstance == null) {
            synchronized (ActivityUtil.class) {
                if (mInstance == null) {
                    mInstance = new ActivityUtil();
                }
            }
        }
        return mInstance;
    }

    private ActivityUtil() {
    }

    public static void addActivity(Activity activity) {
        synchronized (mActivities) {
            if (!mActivities.contains(activity)) {
                mActivities.add(activity);
            }
        }
    }

    public static void removeActivity(Activity activity) {
        synchronized (mActivities) {
            mActivities.remove(activity);
        }
    }

    /**
     * 退出应用：结束所有记录的Activity
     */
    public void exit() {
        List<Activity> activities;
        synchronized (mActivities) {
            // A copy, because each finished Activity removes itself in onDestroy.
            activities = new ArrayList<>(mActivities);
            mActivities.clear();
        }
        for (Activity activity : activities) {
            // Activities that are already finishing are skipped, so finish is not requested a
            // second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
