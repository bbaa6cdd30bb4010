/*
 * Process-wide registry of activities, so exit can finish them all at once. Screens register
 * themselves from onCreate through the shared instance.
 */
package com.brinerex.vmon.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityContainer {
    private static final ActivityContainer instance = new ActivityContainer();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityContainer getInstance() {
        return instance;
    }

    public void AddActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes every activity added so far.
     */
    public void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Emptying the list after the loop means a later exit does not call finish on the same
        // activities again.
        activities.clear();
    }
}
