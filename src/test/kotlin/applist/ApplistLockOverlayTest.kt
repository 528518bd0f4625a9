package applist

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.view.View
import app.lifecycle.AppLockPrefs
import app.lock.task.LockOverlay
import app.lock.task.PatternAdapter
import app.state.ForegroundState
import com.garvira.applock.Lock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager

private const val MAPS = "com.example.maps"

@RunWith(RobolectricTestRunner::class)
class ApplistLockOverlayTest {
    @Before
    fun setUp() {
        ForegroundState.lastPackage = ""
        LockOverlay.attemptsLeft = 5
        LockOverlay.inputEnabled = true
        AppLockPrefs.mmkv.encode("password", "1234")
        AppLockPrefs.setLocked(NOTES, true)
        addLauncherApp()
        // The collection the Application started picks up the foreground events from here on.
        grant(overlay = true, usage = true)
    }

    @After
    fun tearDown() {
        LockOverlay.hide()
    }

    /** Reports [pkg] as the app just moved to the foreground. */
    private fun toFront(pkg: String) {
        val usage = Lock.getInstance().getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        shadowOf(usage).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
            .setPackage(pkg).setClass("$pkg.Main").setTimeStamp(System.currentTimeMillis())
            .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build())
        idleUntil { ForegroundState.lastPackage == pkg }
        // Collections started by earlier tests' Applications still poll in this JVM: let them catch up.
        val settled = System.currentTimeMillis() + 300
        idleUntil { System.currentTimeMillis() > settled }
    }

    /** Taps the overlay's keypad cells for [digits]. */
    private fun enter(digits: String) {
        val grid = LockOverlay.binding!!.patternGrid
        for (c in digits) {
            val position = (grid.adapter as PatternAdapter).numbers.indexOf(c - '0')
            idleUntil { grid.findViewHolderForAdapterPosition(position) != null }
            grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
    }

    @Test
    fun lockScreenCoversALockedAppOnly() {
        // An unlocked app shows nothing.
        toFront(MAPS)
        assertFalse(LockOverlay.isShowing)

        // A locked app shows the overlay; the right password hides it.
        toFront(NOTES)
        assertTrue(LockOverlay.isShowing)
        assertEquals("Enter Your Password", LockOverlay.binding!!.infoText.text.toString())
        // Any switch of foreground app hides it.
        toFront(MAPS)
        assertFalse(LockOverlay.isShowing)
        toFront(NOTES)
        // A wrong entry before the right one: the tries start again from 5 after the unlock.
        enter("0000")
        idleUntil { LockOverlay.inputEnabled }
        enter("1234")
        assertFalse(LockOverlay.isShowing)
        assertEquals(null, LockOverlay.binding)

        // Back to it: 5 wrong passwords start the countdown.
        toFront(MAPS)
        toFront(NOTES)
        assertTrue(LockOverlay.isShowing)
        repeat(4) {
            enter("0000")
            assertEquals("Wrong Password, Try Again", LockOverlay.binding!!.infoText.text.toString())
            idleUntil { LockOverlay.inputEnabled }
        }
        enter("0000")
        val binding = LockOverlay.binding!!
        idleUntil { binding.infoText.text.toString() == "Retry after 30 seconds" }
        assertFalse(LockOverlay.inputEnabled)
        assertEquals(View.VISIBLE, binding.resetPasswordText.visibility)

        // The forgot-password text opens the reset panel; cancel hides the panel, reset hides the
        // overlay, clears the password and unlocks the launcher apps.
        binding.resetPasswordText.performClick()
        assertEquals(View.VISIBLE, binding.resetUi.visibility)
        binding.cancelButton.performClick()
        assertEquals(View.GONE, binding.resetUi.visibility)
        assertTrue(LockOverlay.isShowing)
        binding.resetPasswordText.performClick()
        binding.resetButton.performClick()
        assertFalse(LockOverlay.isShowing)
        assertFalse(AppLockPrefs.hasPassword(AppLockPrefs.mmkv))
        assertFalse(AppLockPrefs.isLocked(NOTES))
    }

    @Test
    fun aFailedOverlayCreateLetsTheNextLockedAppShowIt() {
        // The container is in the window manager already, so adding it again throws.
        LockOverlay.windowManager.addView(LockOverlay.container, LockOverlay.viewParams)
        toFront(NOTES)
        LockOverlay.windowManager.removeViewImmediate(LockOverlay.container)
        assertFalse(LockOverlay.isShowing)
        toFront(MAPS)
        toFront(NOTES)
        assertTrue(LockOverlay.isVisible)
        assertEquals(1, LockOverlay.container.childCount)
    }
}
