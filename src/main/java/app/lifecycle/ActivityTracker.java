package app.lifecycle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.garvira.applock.ui.FirstActivity;

import java.util.ArrayList;

import wb.g1_2;
import wb.z0_2;

@SuppressLint("StaticFieldLeak")
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final ActivityTracker instance = new ActivityTracker();

    /**
     * List to track the activities created.
     */
    public static final ArrayList<Activity> createdActivities = new ArrayList<>();

    /**
     * List to track the activities visible on screen.
     */
    public static final ArrayList<Activity> startedActivities = new ArrayList<>();
    public static g1_2 monitorJob;
    public static boolean launchFirstActivity;
    public static boolean suspended;

    /**
     * Any stored job goes through b(null) first. A new job is stored only when the last started
     * activity stops and suspended is false.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        k3.f_2.f(activity, "activity");
        g1_2 job = monitorJob;
        if (job != null) {
            job.b(null);
        }
        synchronized (startedActivities) {
            startedActivities.remove(activity);
        }
        if (startedActivities.isEmpty() && !suspended) {
            monitorJob = d4.d_2.e(z0_2.w, null, 0,
                new BackgroundJobFinisher(null), 3, null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        k3.f_2.f(activity, "activity");
        synchronized (createdActivities) {
            createdActivities.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        k3.f_2.f(activity, "activity");
        synchronized (createdActivities) {
            createdActivities.remove(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        k3.f_2.f(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        k3.f_2.f(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        k3.f_2.f(activity, "activity");
        k3.f_2.f(bundle, "bundle");
    }

    /**
     * launchFirstActivity is one-shot. The next started activity that is not a FirstActivity opens
     * FirstActivity, and the flag is cleared in every case, even when the started activity is a
     * FirstActivity.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        k3.f_2.f(activity, "activity");
        g1_2 job = monitorJob;
        if (job != null) {
            g1_2.a_2.a(job, null, 1, null);
        }
        synchronized (startedActivities) {
            startedActivities.add(activity);
        }
        if (launchFirstActivity && !(activity instanceof FirstActivity)) {
            Intent intent = new Intent(activity, FirstActivity.class);
            activity.startActivity(intent);
        }
        launchFirstActivity = false;
    }
}
