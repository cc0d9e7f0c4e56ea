/*
 * Keeps one process-wide stack of running activities so that any code can reach the top one or
 * finish them all. Activities are added in onCreate and removed in onDestroy; an activity left on
 * the stack stays referenced.
 */
package com.telderex.life.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the running activities (added in onCreate, removed in onDestroy).
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** The most recently added activity, or null when none is running. */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Activity does not override equals, so only this exact instance is removed.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        // Loops over a copy so that the stack may change while activities are finishing.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /** Finishes every activity, then ends the process. */
    public void AppExit(Context context) {
        finishAllActivity();
        // Ends the process immediately, without waiting for the activities' own finishing
        // callbacks.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
