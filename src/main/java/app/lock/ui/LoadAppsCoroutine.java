/*
 * Coroutine body that builds the full app list. It asks the PackageManager for every launcher
 * activity and drops this app's own package. It turns each remaining entry into an unlocked
 * AppInfo with its label and icon, replaces HomeModel.allApps with the result, and has the view
 * model split the apps into locked and unlocked lists. No step suspends, so invokeSuspend runs
 * straight through in one call.
 */
package app.lock.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import kotlinx.coroutines.CoroutineScope;

import kotlin.collections.CollectionsKt;

import com.garvira.applock.Lock;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

@DebugMetadata(c = "com.garvira.applock.ui.home.HomeModel$loadApps$1", f = "HomeModel.kt", l = {}, m = "invokeSuspend")
public final class LoadAppsCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final HomeModel viewModel;

    public LoadAppsCoroutine(HomeModel homeModel, Continuation<? super LoadAppsCoroutine> completion) {
        super(2, (Continuation<Object>) (Continuation) completion);
        this.viewModel = homeModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each new start of the coroutine gets a fresh instance bound to the same view model.
        return (Continuation<Unit>) (Continuation) new LoadAppsCoroutine(this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        LoadAppsCoroutine task = new LoadAppsCoroutine(this.viewModel, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The body runs at once on a new instance, and all the work is done before invoke returns
        // Unit.
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in as the resume result is rethrown before any work starts.
        ResultKt.throwOnFailure(result);
        PackageManager packageManager = Lock.getInstance().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(Intent.ACTION_MAI\u2026Intent.CATEGORY_LAUNCHER)");
        // A package with several launcher activities yields several ResolveInfo entries, so it can
        // appear more than once in the list.
        Iterable<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA);
        Intrinsics.checkNotNullExpressionValue(queryIntentActivities, "pm.queryIntentActivities…ageManager.GET_META_DATA)");
        ArrayList launchable = new ArrayList();
        for (Object candidate : queryIntentActivities) {
            // Entries whose package equals this app's own package are left out.
            if (!Intrinsics.areEqual(((ResolveInfo) candidate).activityInfo.packageName, Lock.getInstance().getPackageName())) {
                launchable.add(candidate);
            }
        }
        Iterable<ResolveInfo> iterable = (List) launchable;
        ArrayList apps = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ResolveInfo resolveInfo : iterable) {
            String packageName = resolveInfo.activityInfo.packageName;
            Intrinsics.checkNotNullExpressionValue(packageName, "it.activityInfo.packageName");
            String label = resolveInfo.loadLabel(packageManager).toString();
            Drawable loadIcon = resolveInfo.loadIcon(packageManager);
            Intrinsics.checkNotNullExpressionValue(loadIcon, "it.loadIcon(pm)");
            // Every app starts unlocked, and updateLockState sets the real flags afterwards.
            apps.add(new AppInfo(packageName, label, loadIcon, false));
        }
        ArrayList<AppInfo> allApps = HomeModel.allApps;
        // Clear followed by addAll replaces the contents of the shared list in place, so code
        // holding a reference to allApps sees the new apps.
        allApps.clear();
        allApps.addAll(apps);
        // Sets the lock flags and posts both lists to their observers.
        this.viewModel.updateLockState();
        return Unit.INSTANCE;
    }
}
