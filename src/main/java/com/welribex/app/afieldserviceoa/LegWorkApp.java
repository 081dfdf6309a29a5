/*
 * Keeps one process-wide instance, set in onCreate, which the static getters return;
 * ApplicationUtil.instance is pointed at the same object. Activity lifecycle callbacks record the
 * last resumed activity through a weak reference and count started activities, and isAppBackground
 * reads that count. The user id is read from SharedPreferencesUtil and the push token from
 * PushAgent. The per-waybill flags in opers stay until clear runs.
 */
package com.welribex.app.afieldserviceoa;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.umeng.message.PushAgent;
import com.welribex.app.afieldserviceoa.core.http.xhttp.BindYouMengUuid;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.b2bclient.network.util.ApplicationUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The application: gives the app-wide instance, the logged-in user and the activity in front.
 */
public class LegWorkApp extends Application {
    /**
     * This is set in onCreate, so the static getters return null if they are called before the
     * application object is created.
     */
    private static LegWorkApp app;

    /**
     * Per transNo: whether an action on that waybill is under way (taps are throttled with it).
     */
    public static Map<String, Boolean> opers = new HashMap<>();

    /**
     * This is null until setDeliOrderChannelAreaId is called, and it is kept only in memory for
     * the life of the process.
     */
    private String deliOrderChannelAreaId;
    /**
     * Weak references keep the list from holding finished activities alive. Entries whose activity
     * has been collected are pruned by removeActivity.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private WeakReference<Activity> currentActivity;
    /**
     * Started activities minus stopped ones. Moving between screens starts the new activity before
     * the old one stops, so the count never drops to zero in between: A started gives 1, B started
     * gives 2, A stopped gives 1.
     */
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // The shared instance is set before the callbacks are registered.
        ApplicationUtil.instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The reference is weak, so a destroyed activity can be collected, after which
                // getActivity returns null. A paused activity stays current until another one
                // resumes.
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static LegWorkApp getApp() {
        return app;
    }

    public static LegWorkApp getLegApplication() {
        return app;
    }

    /**
     * The id of the logged-in user (stored at login), or "" when nobody is logged in.
     */
    public static String getUid() {
        return SharedPreferencesUtil.getInstance(app).getUserId();
    }

    /**
     * Resets the app-wide static state.
     */
    public static void clear() {
        // Only opers is reset; the user id, the area id and the activity tracking are left as they
        // are.
        opers.clear();
    }

    public String getDeliOrderChannelAreaId() {
        return deliOrderChannelAreaId;
    }

    public void setDeliOrderChannelAreaId(String deliOrderChannelAreaId) {
        this.deliOrderChannelAreaId = deliOrderChannelAreaId;
    }

    /**
     * The push token of this device, or "" before push registration gave one.
     */
    public String getUmToken() {
        return PushAgent.getInstance(this).getRegistrationId();
    }

    /**
     * Binds this device's push token to the logged-in user on the backend.
     */
    public void actionBuidUUID(Activity activity) {
        // Each call builds a new BindYouMengUuid for the given activity.
        new BindYouMengUuid(activity).bindUuid();
    }

    /**
     * The activity last resumed, or null.
     */
    public Activity getActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * True while no activity of the app is started (visible).
     */
    public boolean isAppBackground() {
        // The check uses <= rather than ==, so a count pushed below zero still reads as
        // background.
        return startedActivities <= 0;
    }

    public void addActivity(WeakReference<Activity> activity) {
        // Duplicates are not checked, so the same reference can be added more than once.
        activities.add(activity);
    }

    public void removeActivity(WeakReference<Activity> activity) {
        // Entries are compared by the activity they point to. Every entry for the given activity
        // is removed, along with every entry whose activity was already collected. For example, if
        // the list holds refs to A, B and a cleared ref, removeActivity(ref to A) leaves only B.
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity.get()) {
                it.remove();
            }
        }
    }
}
