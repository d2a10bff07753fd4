/*
 * Keeps a static list of the open activities so that screens can be finished by class or all
 * together, and starts screens with an explicit Intent. An activity stays listed from addActivity
 * until removeActivity or finishAllActivity drops it.
 */
package com.telvivel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the open screens (BaseActivity adds itself in onCreate and leaves in finish).
 */
public class BaseActivityManager {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startActivityAndFinish(Activity activity, Class<?> cls) {
        startActivity(activity, cls);
        activity.finish();
    }

    /**
     * Finishes every open screen of the given class.
     */
    public static void finishActivity(Class<?> cls) {
        // Loops over a copy because finish reaches removeActivity, which would change the list
        // while the loop runs.
        for (Activity activity : new ArrayList<>(activities)) {
            // The classes are compared exactly, so an open subclass of cls is left running.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public static void AppExit(Context context) {
        finishAllActivity();
    }
}
