/*
 * Drives LockActivity's keypad the way a user taps it: tap clicks the grid cell whose
 * PatternAdapter number matches a key, and enter taps a whole entry and then advances the looper.
 * The tests cover setting a password with two equal entries, deleting and clearing digits, a
 * mismatch, changing a stored password, the lockout after five wrong entries and the reset that
 * follows it. Tests seed the stored password in AppLockPrefs.mmkv before opening the screen.
 */
package pwd

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper.getMainLooper
import android.view.View
import app.lifecycle.AppLockPrefs
import app.lock.task.PatternAdapter
import app.lock.task.SuccessPasswordDialogFragment
import com.garvira.applock.lock.LockActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PwdLockActivityTest {

    private fun open(): LockActivity = Robolectric.buildActivity(LockActivity::class.java).setup().get()

    private fun idle(ms: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Taps the keypad cells for [digits], then waits out the pause that follows a full entry. */
    private fun enter(activity: LockActivity, digits: String) {
        // c - '0' turns a digit character into its key number, e.g. '7' gives 7.
        for (c in digits) tap(activity, c - '0')
        idle(1100)
    }

    private fun tap(activity: LockActivity, key: Int) {
        val grid = activity.binding.patternGrid
        // The position is looked up rather than taken as the key, since the grid order comes from
        // numbers. An absent key gives -1, which has no view holder, so the !! throws.
        val position = (grid.adapter as PatternAdapter).numbers.indexOf(key)
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun tip(activity: LockActivity) = activity.binding.infoText.text.toString()

    /**
     * Needs a stored password other than 0000 so that all five entries are wrong.
     */
    private fun lockOut(activity: LockActivity) = repeat(5) { enter(activity, "0000") }

    @Test
    fun twoEqualEntriesStoreThePasswordAndOkFinishesWithResultOk() {
        val activity = open()
        enter(activity, "1234")
        // The first entry is only held in savedPwd; the second, equal entry writes it to storage.
        assertEquals("1234", activity.savedPwd)
        enter(activity, "1234")
        assertEquals("1234", AppLockPrefs.mmkv.decodeString("password"))
        val dialog = activity.supportFragmentManager.findFragmentByTag("success set") as SuccessPasswordDialogFragment
        dialog.getBinding().ok.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun successDialogOutlivesRecreationAndOkStillFinishesWithResultOk() {
        val controller = Robolectric.buildActivity(LockActivity::class.java).setup()
        enter(controller.get(), "1234")
        enter(controller.get(), "1234")
        // recreate destroys the activity. The dialog comes back from the fragment manager under
        // the same tag, and its OK must finish the new activity.
        val activity = controller.recreate().get()
        val dialog = activity.supportFragmentManager.findFragmentByTag("success set") as SuccessPasswordDialogFragment
        dialog.getBinding().ok.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun key11DeletesOneDigitAndKey10ClearsTheEntry() {
        val activity = open()
        // Two digits do not complete an entry, so they stay in inputPwd for key 11 to shorten.
        enter(activity, "12")
        tap(activity, 11)
        assertEquals("1", activity.inputPwd)
        tap(activity, 10)
        assertEquals("", activity.inputPwd)
        enter(activity, "5678")
        assertEquals("5678", activity.savedPwd)
    }

    @Test
    fun twoDifferentEntriesStoreNothingAndStartOver() {
        val activity = open()
        enter(activity, "1234")
        enter(activity, "5678")
        assertFalse(AppLockPrefs.hasPassword(AppLockPrefs.mmkv))
        // A mismatch drops savedPwd to null, so the next two equal entries count as a fresh first
        // and second entry.
        assertNull(activity.savedPwd)
        enter(activity, "5678")
        enter(activity, "5678")
        assertEquals("5678", AppLockPrefs.mmkv.decodeString("password"))
    }

    @Test
    fun modifyTakesTheOldPasswordThenANewOne() {
        AppLockPrefs.mmkv.encode("password", "1111")
        val activity = open()
        // With a password stored, the first entry is checked against it, and a wrong one only
        // shows the tip.
        enter(activity, "2222")
        assertEquals("Wrong Password, Try Again", tip(activity))
        enter(activity, "1111")
        enter(activity, "3333")
        enter(activity, "3333")
        assertEquals("3333", AppLockPrefs.mmkv.decodeString("password"))
    }

    @Test
    fun fiveWrongEntriesStartTheCountdownAndShowTheForgotText() {
        AppLockPrefs.mmkv.encode("password", "1111")
        val activity = open()
        assertEquals(View.GONE, activity.binding.resetPasswordText.visibility)
        lockOut(activity)
        assertEquals(View.VISIBLE, activity.binding.resetPasswordText.visibility)
        assertFalse(activity.canInput)
        assertTrue(tip(activity).startsWith("Retry after "))
        // Taps during the lockout are ignored: inputPwd still holds the last wrong entry.
        enter(activity, "1111")
        assertEquals("0000", activity.inputPwd)
        // 30 s of virtual time covers the countdown, after which input is allowed again.
        idle(30_000)
        assertTrue(activity.canInput)
        assertEquals("Enter Your Password", tip(activity))
    }

    @Test
    fun resetClearsThePasswordAndUnlocksTheLauncherApps() {
        // Registers another package as a launcher app so the reset has a locked app to release.
        val launcher = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.other.app"; name = "Main" } }
        shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>().packageManager)
            .addResolveInfoForIntent(Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), launcher)
        AppLockPrefs.mmkv.encode("password", "1111")
        AppLockPrefs.setLocked("com.other.app", true)
        val activity = open()
        lockOut(activity)
        activity.binding.resetPasswordText.performClick()
        assertEquals(View.VISIBLE, activity.binding.resetUi.visibility)
        // Cancel only hides the reset panel; the second reset click reopens it before resetting.
        activity.binding.cancelButton.performClick()
        assertEquals(View.GONE, activity.binding.resetUi.visibility)
        activity.binding.resetPasswordText.performClick()
        activity.binding.resetButton.performClick()
        assertTrue(activity.isFinishing)
        assertFalse(AppLockPrefs.hasPassword(AppLockPrefs.mmkv))
        assertFalse(AppLockPrefs.isLocked("com.other.app"))
    }
}
