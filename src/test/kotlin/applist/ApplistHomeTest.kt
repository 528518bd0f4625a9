/*
 * Drives the home screen's installed and locked tabs. Top-level helpers add a launcher entry to
 * the shadow package manager, set the overlay and usage access grants, and pump the main looper
 * until a condition holds. ApplistLockOverlayTest uses these helpers too. Each test starts with
 * NOTES installed and both permissions denied. The tests cover the listing, locking with and
 * without permissions, the dialog's settings chain and its survival across recreation, the back ad
 * session, and unlocking.
 */
package applist

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper.getMainLooper
import android.os.Process
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.AppLockPrefs
import app.lock.ui.AppListAdapter
import app.lock.ui.InstalledAppsFragment
import app.lock.ui.LockedAppsFragment
import app.lock.ui.PermissionDialogFragment
import app.session.SessionMode
import com.garvira.applock.Lock
import com.garvira.applock.ui.home.HomeActivity
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

/**
 * The package name of the fake launcher app in the applist tests.
 */
const val NOTES = "com.example.notes"

/** Adds a launcher entry (by default the app [NOTES], labelled Notes) to the package manager. */
fun addLauncherApp(pkg: String = NOTES, label: String = "Notes", activity: String = "$pkg.Main") {
    // The label is set through nonLocalizedLabel, so no resources are needed to read it.
    val info = ResolveInfo().apply {
        nonLocalizedLabel = label
        activityInfo = ActivityInfo().apply {
            packageName = pkg
            name = activity
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        }
    }
    // Registered for the MAIN intent with the LAUNCHER category, the same intent ScanCoroutine
    // queries.
    shadowOf(Lock.getInstance().packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), info)
}

/** Grants or revokes the overlay permission and usage access. */
fun grant(overlay: Boolean, usage: Boolean) {
    ShadowSettings.setCanDrawOverlays(overlay)
    val appOps = Lock.getInstance().getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    // Usage access is set as the GET_USAGE_STATS app op for this process's uid and package, either
    // allowed or ignored.
    shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), Lock.getInstance().packageName,
        if (usage) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_IGNORED)
}

/**
 * Unlike the SessionLauncherTest helper, this one advances the looper clock by 20 ms each round,
 * so delayed posts come due while waiting.
 */
fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
}

@RunWith(RobolectricTestRunner::class)
class ApplistHomeTest {

    @Before
    fun setUp() {
        // With NOTES present and neither permission granted, a first tap on the lock icon shows
        // the permission dialog rather than locking.
        addLauncherApp()
        grant(overlay = false, usage = false)
    }

    /**
     * Package names in the order the adapter's differ currently holds them; tapIcon turns them
     * into positions.
     */
    private fun packages(adapter: AppListAdapter) = adapter.differ.currentList.map { it.packageName }

    private fun open(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /**
     * Switches to the second tab, then waits until its fragment is resumed and lists NOTES,
     * because the list arrives asynchronously.
     */
    private fun installed(activity: HomeActivity): InstalledAppsFragment {
        activity.binding.installed.performClick()
        val fragment = activity.fragments[1] as InstalledAppsFragment
        idleUntil { fragment.isResumed && NOTES in packages(fragment.adapter) }
        return fragment
    }

    /** Taps the lock icon on [pkg]'s row. */
    private fun tapIcon(list: RecyclerView, adapter: AppListAdapter, pkg: String) {
        // Scrolling to the position first binds the row, so a view holder exists to click.
        val position = packages(adapter).indexOf(pkg)
        list.scrollToPosition(position)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        (list.findViewHolderForAdapterPosition(position) as AppListAdapter.AppViewHolder).binding.rightIcon.performClick()
    }

    @Test
    fun installedTabListsLauncherAppsButNotThisApp() {
        val fragment = installed(open())
        // The loading text is checked as not VISIBLE because UnlockedListObserver makes it
        // INVISIBLE, not GONE.
        assertFalse(Lock.getInstance().packageName in packages(fragment.adapter))
        assertTrue(fragment.binding.loading.visibility != android.view.View.VISIBLE)
    }

    @Test
    fun lockingWithBothPermissionsMovesTheAppToLockedAndWithoutShowsTheDialog() {
        val activity = open()
        val fragment = installed(activity)
        tapIcon(fragment.binding.list, fragment.adapter, NOTES)
        // Idling commits the dialog fragment transaction before the lookup by tag.
        shadowOf(getMainLooper()).idle()
        assertTrue(fragment.childFragmentManager.findFragmentByTag("permission_dialog") is PermissionDialogFragment)
        assertFalse(AppLockPrefs.isLocked(NOTES))

        grant(overlay = true, usage = true)
        // A tap on a row with no layout position (being removed, or not laid out yet) locks nothing.
        val unplaced = fragment.adapter.onCreateViewHolder(fragment.binding.list, 0)
        fragment.adapter.onBindViewHolder(unplaced, 0)
        unplaced.binding.rightIcon.performClick()
        // Whichever package sits at row 0 must still be unlocked after the tap.
        assertFalse(AppLockPrefs.isLocked(packages(fragment.adapter)[0]))
        tapIcon(fragment.binding.list, fragment.adapter, NOTES)
        val locked = activity.fragments[0] as LockedAppsFragment
        // Locking must both add NOTES to the locked list and remove it from installed; the wait
        // covers both lists refreshing.
        idleUntil { NOTES in packages(locked.adapter) && NOTES !in packages(fragment.adapter) }
        assertTrue(AppLockPrefs.isLocked(NOTES))
    }

    @Test
    fun permissionChainEndsWithTheAppLocked() {
        val activity = open()
        val fragment = installed(activity)
        tapIcon(fragment.binding.list, fragment.adapter, NOTES)
        shadowOf(getMainLooper()).idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("permission_dialog") as PermissionDialogFragment
        dialog.binding.info.performClick()
        shadowOf(getMainLooper()).idle()
        // The overlay settings answer granted, then the usage access settings are opened and answer granted.
        grant(overlay = true, usage = false)
        // The grant state is set before each result is delivered, so the result is handled with
        // the matching permissions in place.
        val overlayRequest = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(overlayRequest.intent, Activity.RESULT_OK, null)
        shadowOf(getMainLooper()).idle()
        val usageRequest = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS, usageRequest.intent.action)
        // After the overlay alone, NOTES is still not locked.
        assertFalse(AppLockPrefs.isLocked(NOTES))
        grant(overlay = true, usage = true)
        shadowOf(activity).receiveResult(usageRequest.intent, Activity.RESULT_OK, null)
        idleUntil { NOTES in packages((activity.fragments[0] as LockedAppsFragment).adapter) }
        assertTrue(AppLockPrefs.isLocked(NOTES))
        // Once both permissions are granted, no further settings screen is requested.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        // The same dialog shows again.
        dialog.show(fragment.childFragmentManager, "permission_dialog")
        shadowOf(getMainLooper()).idle()
        assertTrue(dialog.dialog!!.isShowing)
    }

    @Test
    fun permissionDialogOutlivesRecreationAndInfoStillAsksForTheOverlay() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val fragment = installed(controller.get())
        tapIcon(fragment.binding.list, fragment.adapter, NOTES)
        shadowOf(getMainLooper()).idle()
        // After recreate, the dialog must come back in the restored InstalledAppsFragment's child
        // manager, found here by type.
        val activity = controller.recreate().get()
        shadowOf(getMainLooper()).idle()
        val restored = activity.supportFragmentManager.fragments.filterIsInstance<InstalledAppsFragment>().single()
        (restored.childFragmentManager.findFragmentByTag("permission_dialog") as PermissionDialogFragment).binding.info.performClick()
        shadowOf(getMainLooper()).idle()
        // The overlay request carries this app's package as a package: URI.
        assertEquals("package:" + activity.packageName, shadowOf(activity).nextStartedActivityForResult.intent.dataString)
    }

    @Test
    fun theAppAdFillsTheSlotAndBackRunsTheBackSessionThenFinishes() {
        val activity = open()
        // The screen's native ad and a held BACK ad both load asynchronously, so the test waits
        // for both.
        idleUntil { activity.nativeAd != null && SessionMode.BACK.holder != null }
        assertTrue(activity.binding.ad.getChildAt(0) is NativeAdView)
        val held = SessionMode.BACK.holder
        activity.binding.back.performClick()
        // Back must use the held ad, so the holder is no longer the same object, and the activity
        // then finishes.
        assertTrue("the held BACK ad was shown", SessionMode.BACK.holder !== held)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unlockingMovesTheAppBackToInstalled() {
        // NOTES is locked before the activity opens, so it first appears in the locked tab.
        AppLockPrefs.setLocked(NOTES, true)
        val activity = open()
        val locked = activity.fragments[0] as LockedAppsFragment
        idleUntil { NOTES in packages(locked.adapter) }
        tapIcon(locked.binding.list, locked.adapter, NOTES)
        val fragment = installed(activity)
        assertFalse(AppLockPrefs.isLocked(NOTES))
        idleUntil { NOTES !in packages(locked.adapter) }
        // The unlocked app returns to the installed list.
        assertTrue(NOTES in packages(fragment.adapter))
    }
}
