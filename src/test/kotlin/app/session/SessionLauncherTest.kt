/*
 * Exercises ad session loading and showing. One test preloads OPEN and checks that a held ad makes
 * a further preload return null. It then launches: the callback runs once, the held ad is dropped
 * and a new preload starts. Launching BACK with no units still calls back. Other tests check that
 * the higher-priority unit wins, and that showNativeAd puts the view in the container, binds the
 * headline and hands the ad to the holder's callback.
 */
package app.session

import android.app.Activity
import android.os.Looper.getMainLooper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.binding.AdMiddleBinding
import android.view.LayoutInflater
import com.applock.secure.tool.R
import com.google.android.gms.ads.nativead.NativeAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionLauncherTest {

    /**
     * Runs main looper tasks until the condition holds and fails after 5 seconds; the sleep gives
     * background work time between idles.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /**
     * SessionMode entries are shared between tests, so each test cancels any running load and
     * clears the held ad before setting its own units.
     */
    private fun reset(mode: SessionMode, vararg units: SessionUnit) {
        mode.loadJob?.cancel()
        mode.loadJob = null
        mode.holder = null
        mode.units = units.toList()
    }

    @Test
    fun preloadThenLaunchCallsBackAfterTheAdAndWithoutOne() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        reset(SessionMode.OPEN, SessionUnit("open-1", "open", "admob", 1))
        val job = SessionLauncher.preload(SessionMode.OPEN)!!
        idleUntil { job.isCompleted }
        assertNotNull(SessionMode.OPEN.holder)
        assertNull("an ad is held: nothing to wait for", SessionLauncher.preload(SessionMode.OPEN))

        var called = 0
        // The callback runs before launch returns, so called is already 1 on the next line.
        SessionLauncher.launch(activity, SessionMode.OPEN) { called++ }
        assertEquals(1, called)
        assertNull("the shown ad is dropped", SessionMode.OPEN.holder)
        val next = SessionMode.OPEN.loadJob!!
        assertTrue("the next ad is preloaded", next !== job)
        idleUntil { next.isCompleted }

        // With no units and nothing held, launch still calls back, taking called from 1 to 2.
        reset(SessionMode.BACK)
        SessionLauncher.launch(activity, SessionMode.BACK) { called++ }
        assertEquals(2, called)
    }

    @Test
    fun loadTriesUnitsByPriority() {
        // Units are listed lowest first, so the priority 5 unit must be chosen over the priority 1
        // one, giving a held ad headlined high.
        reset(SessionMode.HOME, SessionUnit("low", "native", "admob", 1), SessionUnit("high", "native", "admob", 5))
        val job = SessionLauncher.preload(SessionMode.HOME)!!
        idleUntil { job.isCompleted }
        assertEquals("high", (SessionMode.HOME.holder!!.ad as NativeAd).headline)
    }

    @Test
    fun showNativeAdPutsTheAdIntoTheContainerAndHandsItOn() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val container = FrameLayout(context)
        val adView = AdMiddleBinding.inflate(LayoutInflater.from(context), container, false).root
        val ad = NativeAd("Headline", "Body", "Open")
        var received: NativeAd? = null
        val holder = AdHolder(ad).also { it.callback = { shown -> received = shown } }
        showNativeAd(adView, ad, container, holder)
        assertSame(adView, container.getChildAt(0))
        assertEquals("Headline", container.findViewById<TextView>(R.id.headline)!!.text.toString())
        assertSame(ad, received)
    }
}
