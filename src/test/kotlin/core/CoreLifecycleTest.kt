/*
 * Checks that ActivityTracker stores no referrer when there is no store service. Going to the
 * background starts a monitor job, and a restart before the job ends cancels it. Once the job
 * finishes, the next start opens FirstActivity. While suspended, no job starts and nothing opens.
 */
package core

import android.app.Activity
import android.os.Looper.getMainLooper
import app.lifecycle.ActivityTracker
import app.lifecycle.AppLockPrefs
import com.garvira.applock.Lock
import com.garvira.applock.ui.FirstActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoreLifecycleTest {

    @Before
    fun reset() {
        // The tracker's state is static, so each test clears the started activities, the job and
        // the flags.
        ActivityTracker.startedActivities.clear()
        ActivityTracker.monitorJob = null
        ActivityTracker.launchFirstActivity = false
        ActivityTracker.suspended = false
    }

    @Test
    fun appStartsAndStoresNoReferrerWithoutStoreService() {
        assertNotNull(Lock.getInstance())
        shadowOf(getMainLooper()).idle()
        assertFalse(AppLockPrefs.mmkv.containsKey("referrer"))
    }

    @Test
    fun backgroundAndBackOpensFirstActivity() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        controller.pause().stop()
        // A start before the job ends cancels it: no splash.
        val early = ActivityTracker.monitorJob!!
        controller.restart()
        assertTrue(early.isCancelled)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        controller.stop()
        // Waits up to 6 seconds for the job to set launchFirstActivity; the start that follows
        // must then open FirstActivity.
        val end = System.currentTimeMillis() + 6000
        while (!ActivityTracker.launchFirstActivity && System.currentTimeMillis() < end) Thread.sleep(20)
        controller.start()
        assertEquals(FirstActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun backgroundWhileSuspendedDoesNotOpenFirstActivity() {
        ActivityTracker.suspended = true
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        controller.pause().stop()
        // While suspended, stopping the activity creates no monitor job.
        assertNull(ActivityTracker.monitorJob)
        controller.start()
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }
}
