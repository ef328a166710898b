/*
 * One lazily created shared instance holds a list of activities; callers add and remove them, and
 * exit finishes whatever is still listed.
 */
package com.calravio.worker.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities of a flow (for example authentication) so that exit() can close them
 * together. The process keeps running.
 */
public class ActivityManagerUtil {

    private static ActivityManagerUtil instance;

    private final List<Activity> activities = new ArrayList<>();

    private ActivityManagerUtil() {
    }

    /**
     * Created on the first call and kept in the static field for the life of the process.
     */
    public static ActivityManagerUtil getInstance() {
        if (instance == null) {
            instance = new ActivityManagerUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // contains keeps an activity from being listed twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every tracked activity that is still open and empties the list.
     */
    public void exit() {
        for (Activity activity : activities) {
            // Activities already finishing are skipped so finish is not called on them again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
