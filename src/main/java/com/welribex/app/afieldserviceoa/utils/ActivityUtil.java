/*
 * Tells whether a given activity is in front by comparing the top activity of the most recent
 * running task with a package name and a simple class name. Any missing piece (no ActivityManager,
 * no task, no top activity) gives false.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class ActivityUtil {

    /**
     * True when the activity on top of the running task belongs to packageName and its class has
     * the simple name className.
     */
    public static boolean isTopActivity(Context context, String packageName, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        if (top == null) {
            return false;
        }
        String topClass = top.getClassName();
        // For a.b.MainActivity this gives MainActivity. For a name without a dot, lastIndexOf
        // returns -1, so the whole name is kept.
        String simpleName = topClass.substring(topClass.lastIndexOf('.') + 1);
        return packageName.equals(top.getPackageName()) && className.equals(simpleName);
    }
}
