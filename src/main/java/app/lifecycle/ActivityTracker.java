/*
 * Tracks which activities exist and which are on screen by listening to application lifecycle
 * callbacks, keeping them in two shared static lists that each lock on themselves. When the last
 * visible activity stops and suspended is false, a coroutine is launched in GlobalScope and held
 * in monitorJob. Any later start or stop cancels it first, so it runs on only while nothing is on
 * screen. The one-shot flag launchFirstActivity makes the next started activity open
 * FirstActivity, unless it is FirstActivity itself.
 */
package app.lifecycle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.garvira.applock.ui.FirstActivity;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

@SuppressLint("StaticFieldLeak")
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * One shared callback object; every field is static, so any other instance would see the same
     * lists and job.
     */
    public static final ActivityTracker instance = new ActivityTracker();

    /**
     * List to track the activities created.
     */
    public static final ArrayList<Activity> createdActivities = new ArrayList<>();

    /**
     * List to track the activities visible on screen.
     */
    public static final ArrayList<Activity> startedActivities = new ArrayList<>();
    /**
     * Holds at most one job at a time: each start or stop cancels the stored one before anything
     * else, and a new launch replaces it.
     */
    public static Job monitorJob;
    /**
     * Read and then cleared by onActivityStarted, so it affects at most one start.
     */
    public static boolean launchFirstActivity;
    /**
     * While true, stopping the last visible activity launches no job.
     */
    public static boolean suspended;

    /**
     * Any stored job is cancelled first. A new job is stored only when the last started
     * activity stops and suspended is false.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Job job = monitorJob;
        if (job != null) {
            job.cancel(null);
        }
        synchronized (startedActivities) {
            startedActivities.remove(activity);
        }
        // Android starts the incoming activity before stopping the outgoing one, so moving between
        // this app's own activities keeps the list non-empty and launches nothing.
        if (startedActivities.isEmpty() && !suspended) {
            monitorJob = BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new BackgroundJobFinisher());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        synchronized (createdActivities) {
            createdActivities.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        synchronized (createdActivities) {
            createdActivities.remove(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Cancelling here stops the background job as soon as any activity becomes visible again.
        Job job = monitorJob;
        if (job != null) {
            job.cancel(null);
        }
        synchronized (startedActivities) {
            startedActivities.add(activity);
        }
        // With the flag set, starting any other activity opens FirstActivity on top of it;
        // starting FirstActivity itself opens nothing more.
        if (launchFirstActivity && !(activity instanceof FirstActivity)) {
            Intent intent = new Intent(activity, FirstActivity.class);
            activity.startActivity(intent);
        }
        // Cleared on every start, whether or not FirstActivity was opened, so a set flag acts
        // once.
        launchFirstActivity = false;
    }
}
