/*
 * Splits the static list of all apps into locked and unlocked LiveData lists by asking
 * AppLockPrefs about each package. LoadAppsCoroutine fills the list and then calls
 * updateLockState. Because both lists are set with postValue, the split can run off the main
 * thread.
 */
package app.lock.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.lifecycle.AppLockPrefs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.Job;

public final class HomeModel extends ViewModel {
    public static Job loadJob;
    /**
     * Static and shared: every HomeModel instance and the loader read and rewrite this same list
     * and the AppInfo objects in it.
     */
    public static final ArrayList<AppInfo> allApps = new ArrayList<>();
    public final MutableLiveData<List<AppInfo>> lockedApps = new MutableLiveData<>();
    public final MutableLiveData<List<AppInfo>> unlockedApps = new MutableLiveData<>();

    public final void updateLockState() {
        Collection<AppInfo> lockedCandidates = new ArrayList<>();
        for (AppInfo app : allApps) {
            // Every flag is cleared first, so an app whose package is no longer locked in the
            // prefs ends up unlocked.
            app.locked = false;
            if (AppLockPrefs.isLocked(app.packageName)) {
                lockedCandidates.add(app);
            }
        }
        // The second pass sets the flag only on the collected apps, which are the same objects
        // held in allApps.
        Collection<AppInfo> locked = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lockedCandidates, 10));
        for (AppInfo appInfo : lockedCandidates) {
            appInfo.locked = true;
            locked.add(appInfo);
        }
        this.lockedApps.postValue((List) locked);
        // Unlocked apps are all apps minus the locked ones; contains uses AppInfo.equals, which
        // compares package, label, icon and lock state.
        this.unlockedApps.postValue(CollectionsKt.minus(allApps, locked));
    }

    public final void refresh() {
        updateLockState();
    }
}
