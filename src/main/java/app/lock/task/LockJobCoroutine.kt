/*
 * Watches which app is in the foreground and shows or hides the lock overlay as it changes. The
 * Boolean flow from IntervalFlowTask().intervalFlow() first goes through BooleanFilterFlow, which
 * passes items only while both permissions are granted. ForegroundAppFlow then turns each item
 * into a package name read from recent usage events, distinctUntilChanged drops repeats, and
 * NonBlankFilterFlow drops blank names, all upstream of flowOn on Dispatchers.IO.
 * PackageChangeCollector compares each name with ForegroundState.lastPackage and either hides a
 * visible overlay or builds a new one for a locked package while holding LockOverlay's lock.
 */
package app.lock.task

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import app.lifecycle.ActivityTracker
import app.lifecycle.AppLockPrefs
import app.state.ForegroundState
import com.garvira.applock.Lock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

internal object LockJobCoroutine {

    /**
     * collect suspends the caller for as long as the flow runs; the operators before flowOn run on
     * IO, while the collector runs in the caller's context.
     */
    suspend fun CoroutineScope.watchForegroundApp() {
        // Repeats are dropped before blanks are, so a run such as "a", "", "a" reaches the
        // collector as "a", "a", and the lastPackage check in emit absorbs the second one.
        NonBlankFilterFlow(ForegroundAppFlow(BooleanFilterFlow(IntervalFlowTask().intervalFlow())).distinctUntilChanged())
            .flowOn(Dispatchers.IO)
            .collect(PackageChangeCollector(this))
    }

    class PackageChangeCollector(val scope: CoroutineScope) : FlowCollector<String> {

        override suspend fun emit(value: String) {
            // runCatching swallows any failure in the show or hide logic, so collection keeps
            // going and the suspended reset below still runs.
            runCatching {
                if (ForegroundState.lastPackage != value) {
                    ForegroundState.lastPackage = value
                    // When the overlay is up, a change of package only hides it, and the new value
                    // is recorded without being checked against the lock list.
                    if (LockOverlay.isVisible) {
                        LockOverlay.hide()
                    } else {
                        val mmkv = AppLockPrefs.mmkv
                        val pinSet = AppLockPrefs.hasPassword(mmkv)
                        val locked = AppLockPrefs.isLocked(value)
                        if (pinSet && locked) {
                            // hide() is @Synchronized on the same object, so showing and hiding
                            // never interleave, and the isShowing check stops a second create.
                            synchronized(LockOverlay) {
                                if (!LockOverlay.isShowing) {
                                    // A fresh overlay starts with keys enabled and no digits
                                    // entered.
                                    LockOverlay.inputEnabled = true
                                    LockOverlay.enteredPassword = ""
                                    // isShowing is set before create so the overlay counts as
                                    // taken while it is built, whereas isVisible is set only once
                                    // addView succeeds.
                                    LockOverlay.isShowing = true
                                    try {
                                        LockOverlay.create()
                                    } catch (e: Exception) {
                                        // Nothing is up after a failed create, so the flag and the
                                        // views go and the next locked app tries again.
                                        LockOverlay.isShowing = false
                                        LockOverlay.container.removeAllViews()
                                        LockOverlay.binding = null
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This check sits outside runCatching and runs on every emitted name, so
            // ActivityTracker.suspended is cleared each time any package other than this app's own
            // comes up.
            if (value != Lock.getInstance().packageName) ActivityTracker.suspended = false
        }
    }

    class BooleanFilterFlow(private val source: Flow<Boolean>) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(BooleanFilterCollector(collector))
        }
    }

    class BooleanFilterCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            // Both permissions are checked on every item, and a missing one drops the item, so no
            // usage query and no overlay happen.
            if (AppLockPrefs.canDrawOverlays(Lock.getInstance()) && AppLockPrefs.hasUsageAccess(Lock.getInstance())) {
                collector.emit(value)
            }
        }
    }

    class NonBlankFilterFlow(private val source: Flow<String>) : Flow<String> {

        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(NonBlankFilterCollector(collector))
        }
    }

    class NonBlankFilterCollector(private val collector: FlowCollector<String>) :
        FlowCollector<String> {

        override suspend fun emit(value: String) {
            // This drops the empty name that ForegroundAppCollector emits when no foreground event
            // is found or the query fails.
            if (!value.isBlank()) collector.emit(value)
        }
    }

    class ForegroundAppFlow(private val source: Flow<Boolean>) :
        Flow<String> {

        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(ForegroundAppCollector(collector))
        }
    }

    class ForegroundAppCollector(private val collector: FlowCollector<String>) :
        FlowCollector<Boolean> {

        /**
         * The Boolean value itself is not read; each item triggers exactly one usage-events query.
         */
        override suspend fun emit(value: Boolean) {
            var foreground = ""
            try {
                val mgr = Lock.getInstance().getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
                val currentTime = System.currentTimeMillis()
                // The window runs from 10 s before now to 10 s after, so at 100000 ms it covers
                // 90000 to 110000 ms.
                val events = mgr.queryEvents(currentTime - 10_000, currentTime + 10_000)
                // A single Event object is reused and refilled by each getNextEvent call.
                val e = UsageEvents.Event()
                // The last activity moved to the foreground wins; ad activities are skipped
                var last = ""
                while (events.hasNextEvent()) {
                    events.getNextEvent(e)
                    when (e.eventType) {
                        UsageEvents.Event.MOVE_TO_FOREGROUND -> {
                            if (!e.className.contains("gms.ads.AdActivity")) {
                                last = e.packageName ?: ""
                            }
                        }
                    }
                }
                // foreground is assigned only after the whole loop, so an exception partway
                // through leaves it empty.
                foreground = last
            } catch (ignored: Exception) {
            }
            // The emit happens even after a failure, which then sends an empty name.
            collector.emit(foreground)
        }
    }
}
