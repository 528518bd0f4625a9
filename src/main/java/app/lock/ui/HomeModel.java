package app.lock.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.lifecycle.AppLockPrefs;

import async.Task;

import collections.CollectionConversions;
import collections.ContainsOptimization;
import collections.Iterables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import shared.Intrinsics;

public final class HomeModel extends ViewModel {
    public static Task scope;
    public static final ArrayList<AppInfo> allApps = new ArrayList<>();
    public final MutableLiveData<List<AppInfo>> lockedApps = new MutableLiveData<>();
    public final MutableLiveData<List<AppInfo>> unlockedApps = new MutableLiveData<>();

    /**
     * Resets every flag, then marks apps that AppLockPrefs reports as locked. postValue lets this
     * run off the main thread.
     */
    public final void updateLockState() {
        ArrayList<AppInfo> apps = allApps;
        Collection<AppInfo> lockedCandidates = new ArrayList<>();
        for (AppInfo app : apps) {
            app.locked = false;
            if (AppLockPrefs.INSTANCE.isLocked(app.packageName)) {
                lockedCandidates.add(app);
            }
        }
        Collection<AppInfo> locked = new ArrayList<>(Iterables.collectionSizeOrDefault((Iterable) lockedCandidates, 10));
        for (AppInfo appInfo : lockedCandidates) {
            appInfo.locked = true;
            locked.add(appInfo);
        }
        this.lockedApps.postValue((List) locked);
        MutableLiveData<List<AppInfo>> unlocked = this.unlockedApps;
        Collection collection = (List) locked;
        Collection all = allApps;
        Intrinsics.checkNotNullParameter(all, "<this>");
        // Unlocked apps are all apps minus the locked ones.
        if (!(collection instanceof Set) && all.size() >= 2 && (ContainsOptimization.ENABLED && collection.size() > 2)) {
            collection = CollectionConversions.toHashSet(collection);
        }
        // With no locked apps, the unlocked list is a copy of all apps.
        if (collection.isEmpty()) {
            collection = CollectionConversions.toList(all);
        } else {
            ArrayList remaining = new ArrayList();
            for (Object app : all) {
                // contains uses AppInfo.equals, which compares package, label, icon and lock
                // state.
                if (!collection.contains((AppInfo) app)) {
                    remaining.add(app);
                }
            }
            collection = remaining;
        }
        unlocked.postValue((List) collection);
    }
}
