/*
 * Drives the main screen and the screens around it in Robolectric: each test builds an activity,
 * clicks its views and reads the intents it started from the shadow queue. Stored flags live in
 * AppLockPrefs.mmkv and MainActivity.isFirstResume is static, so clearPrefs resets both before
 * every test. Background work advances only while the main looper is idled. next pops one intent
 * per call, so clicks and reads must stay in step.
 */
package main

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper.getMainLooper
import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.core.app.ApplicationProvider
import app.ads.VpnDialogFragment
import app.lifecycle.AppLockPrefs
import com.applock.secure.tool.R
import com.garvira.applock.lock.LockActivity
import com.garvira.applock.ui.FirstActivity
import com.garvira.applock.ui.MainActivity
import com.garvira.applock.ui.WebViewActivity
import com.garvira.applock.ui.home.HomeActivity
import com.garvira.applock.ui.scan.ScanActivity
import com.garvira.applock.ui.vpn.VpnActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Play Store page of this package; the share text and the update fallback must both equal it.
     */
    private val store = "https://play.google.com/store/apps/details?id=" + app.packageName

    @Before
    fun clearPrefs() {
        listOf("password", "mal_vg", "mal_vsm", "black", "referrer").forEach { AppLockPrefs.mmkv.removeValueForKey(it) }
        MainActivity.isFirstResume = true
    }

    /**
     * Advances the virtual main looper 50 ms at a time and sleeps 10 ms of real time between steps
     * so other threads can post back; throws IllegalStateException once the real clock passes
     * timeoutMs.
     */
    private fun idleUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Pops the oldest started intent; the non-null return type makes an empty queue throw instead
     * of returning null.
     */
    private fun next(a: Activity): Intent = shadowOf(a).nextStartedActivity

    private fun assertScreen(cls: Class<*>, i: Intent?) = assertEquals(cls.name, i?.component?.className)

    @Test
    fun mainLaunchReachesMainScreen() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val first = Robolectric.buildActivity(FirstActivity::class.java, launch).setup().get()
        // isFinishing marks the end of the progress run, and the started intent is read only after
        // it.
        idleUntil { first.isFinishing }
        assertScreen(MainActivity::class.java, next(first))
        // The progress text must be the bar's own value plus a percent sign, e.g. a value of 42
        // must read "42%".
        val progress = first.binding.progressBar.progress
        assertTrue(progress > 0)
        assertEquals("$progress%", first.binding.progressText.text.toString())
    }

    @Test
    fun mainHomeAdFillsOnceOnResume() {
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = c.get()
        idleUntil { a.nativeAd != null }
        // Pausing and resuming must keep the same resumeJob and leave one ad view, so a second
        // resume adds no second load.
        val job = a.resumeJob
        c.pause().resume()
        assertSame(job, a.resumeJob)
        assertEquals(1, a.binding.ad.childCount)
    }

    @Test
    fun mainPasswordLabelFollowsStoredPassword() {
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals("Set Password", c.get().binding.password.text.toString())
        // The label is read again only after pause and resume, so the stored password is picked up
        // on resume.
        AppLockPrefs.mmkv.encode("password", "1234")
        c.pause().resume()
        assertEquals("Modify Password", c.get().binding.password.text.toString())
    }

    @Test
    fun mainDrawerActionsStartTheirScreens() {
        val a = main()
        val b = a.binding
        val drawer = b.root as DrawerLayout
        b.settings.performClick()
        // The drawer slides while it is drawn: draw frames until it settles
        val frame = Canvas(Bitmap.createBitmap(drawer.width, drawer.height, Bitmap.Config.ARGB_8888))
        repeat(60) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16)); a.window.decorView.draw(frame) }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT))
        // Each click is followed by one next call, so an item that started more or fewer intents
        // would shift every later read.
        b.password.performClick(); assertScreen(LockActivity::class.java, next(a))
        b.vpn.performClick(); assertScreen(VpnActivity::class.java, next(a))
        b.scan.performClick(); assertScreen(ScanActivity::class.java, next(a))
        b.contact.performClick()
        next(a).let { assertEquals(Intent.ACTION_SENDTO, it.action); assertEquals("mailto", it.data!!.scheme) }
        b.privacy.performClick()
        next(a).let {
            assertScreen(WebViewActivity::class.java, it)
            assertEquals("https://policy.example/privacy", it.getStringExtra("url"))
            assertEquals(a.getString(R.string.privacy_policy), it.getStringExtra("title"))
        }
        b.share.performClick()
        next(a).let {
            assertEquals(Intent.ACTION_CHOOSER, it.action)
            val shared = it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("text/plain", shared.type)
            assertEquals(store, shared.getStringExtra(Intent.EXTRA_TEXT))
        }
        b.update.performClick()
        next(a).let { assertEquals("com.android.vending", it.`package`); assertEquals("market", it.data!!.scheme) }
    }

    @Test
    fun mainDrawerFailuresFallBack() {
        val a = main()
        // With checkActivities on, starting an intent that no declared activity handles throws
        // ActivityNotFoundException, so the email and share actions end in their failure toasts.
        shadowOf(app).checkActivities(true)
        a.binding.contact.performClick()
        assertEquals("Send Email Failed", ShadowToast.getTextOfLatestToast())
        a.binding.share.performClick()
        assertEquals("Share Failed", ShadowToast.getTextOfLatestToast())
        // Update falls back to the in-app web page, which WebViewActivity can handle, with the
        // store link as its url.
        a.binding.update.performClick()
        next(a).let {
            assertScreen(WebViewActivity::class.java, it)
            assertEquals(store, it.getStringExtra("url"))
            assertEquals(a.getString(R.string.update), it.getStringExtra("title"))
        }
    }

    @Test
    fun mainAppLockWithoutPasswordSetsOneFirst() {
        val a = main()
        a.binding.applock.performClick()
        // A request for result is recorded in both the for-result queue and the plain queue, so
        // the plain queue is drained here before the null check below.
        val request = shadowOf(a).nextStartedActivityForResult.intent
        assertScreen(LockActivity::class.java, next(a))
        // A cancelled result must start nothing; the looper is idled first so any posted handling
        // has run.
        shadowOf(a).receiveResult(request, Activity.RESULT_CANCELED, null)
        shadowOf(getMainLooper()).idle()
        assertNull(shadowOf(a).nextStartedActivity)
        a.binding.applock.performClick()
        // The password is stored before the OK result arrives, so the result handler sees it and
        // opens HomeActivity.
        AppLockPrefs.mmkv.encode("password", "1234")
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, null)
        shadowOf(getMainLooper()).idle()
        assertScreen(HomeActivity::class.java, next(a))
    }

    @Test
    fun mainAppLockWithPasswordOpensHome() {
        AppLockPrefs.mmkv.encode("password", "1234")
        val a = main()
        a.binding.applock.performClick()
        shadowOf(getMainLooper()).idle()
        assertScreen(HomeActivity::class.java, next(a))
    }

    private fun guideShown(a: MainActivity): VpnDialogFragment? {
        // Advances 400 ms of virtual time before looking up the fragment tagged "vpn"; null means
        // the guide was not shown.
        repeat(4) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)) }
        return a.supportFragmentManager.findFragmentByTag("vpn") as VpnDialogFragment?
    }

    @Test
    fun mainGuideShowsOnlyWhenFlagsAllow() {
        // mal_vg, black, mal_vsm, referrer, first resume in the process -> shown
        val cases = listOf(
            listOf(1L, false, 0, null, true, true),
            listOf(null, false, 0, null, true, false),
            listOf(1L, true, 0, null, true, false),
            listOf(1L, false, 1, "utm_source=facebook", true, true),
            listOf(1L, false, 1, "com.fb4a.app", true, true),
            listOf(1L, false, 1, "google-play", true, false),
            listOf(1L, false, 2, "facebook", true, false),
            listOf(1L, false, 0, null, false, false))
        // In these rows the guide shows only when mal_vg is set, black is false and this is the
        // first resume. With mal_vsm 0 the referrer is ignored; with 1 the guide shows for rows 4
        // and 5 but not row 6; with 2 it stays hidden. For example, row 2 leaves mal_vg unset and
        // row 8 has no first resume, so both expect no guide.
        for (case in cases) {
            clearPrefs()
            (case[0] as Long?)?.let { AppLockPrefs.mmkv.encode("mal_vg", it) }
            if (case[1] as Boolean) AppLockPrefs.mmkv.encode("black", true)
            // mal_vsm is written even for 0, while mal_vg and referrer are left unset when their
            // cell is null.
            AppLockPrefs.mmkv.encode("mal_vsm", case[2] as Int)
            (case[3] as String?)?.let { AppLockPrefs.mmkv.encode("referrer", it) }
            MainActivity.isFirstResume = case[4] as Boolean
            assertEquals(case.toString(), case[5], guideShown(main()) != null)
        }
    }

    @Test
    fun mainGuideOkOpensVpnAndCloseOnlyDismisses() {
        AppLockPrefs.mmkv.encode("mal_vg", 1L)
        var a = main()
        guideShown(a)!!.getBinding().ok.performClick()
        assertScreen(VpnActivity::class.java, next(a).also { assertTrue(it.getBooleanExtra("open", false)) })
        assertNull(guideShown(a))
        // The first main() used up the first resume, so the flag is set again for the second guide
        // to appear.
        MainActivity.isFirstResume = true
        a = main()
        guideShown(a)!!.getBinding().close.performClick()
        assertNull(guideShown(a))
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun mainGuideOutlivesRecreationAndOkStillOpensVpn() {
        AppLockPrefs.mmkv.encode("mal_vg", 1L)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        guideShown(controller.get())!!
        // After recreate the fragment manager restores the guide, and its OK button must still
        // reach the new activity.
        val a = controller.recreate().get()
        guideShown(a)!!.getBinding().ok.performClick()
        assertScreen(VpnActivity::class.java, next(a).also { assertTrue(it.getBooleanExtra("open", false)) })
    }

    @Test
    fun mainWebPageTitleFallsBackToUrl() {
        val url = "https://page.example/x"
        for ((extras, title) in listOf(
            Pair(url, null) to url, Pair(url, " ") to url, Pair(url, "Privacy") to "Privacy",
            Pair(null, null) to "https://www.google.com")) {
            val intent = Intent(app, WebViewActivity::class.java)
                .putExtra("url", extras.first).putExtra("title", extras.second)
            val a = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
            assertEquals(title, a.binding.title.text.toString())
            a.binding.back.performClick()
            assertTrue(a.isFinishing)
        }
    }
}
