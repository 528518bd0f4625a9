/*
 * Runs the scan screen to its end and checks the risk screen it opens. Fake launcher apps are
 * installed before each test, and the static VPN state is reset after it. scan() waits in real
 * time for the IO coroutine, then advances the main looper until ScanActivity finishes, and
 * requires a RiskActivity intent with a count of 3. Whether the result is safe depends on a stored
 * connect_ser and on VpnActivity.currentState.
 */
package scan

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper.getMainLooper
import app.lifecycle.AppLockPrefs
import applist.addLauncherApp
import app.vpn.VpnState
import com.garvira.applock.Lock
import com.garvira.applock.ui.MainActivity
import com.garvira.applock.ui.home.HomeActivity
import com.garvira.applock.ui.scan.RiskActivity
import com.garvira.applock.ui.scan.ScanActivity
import com.garvira.applock.ui.vpn.VpnActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScanRiskTest {

    @After
    fun stopVpn() {
        // currentState is static, so a Connected value would leak into later tests.
        VpnActivity.currentState = VpnState.Stopped
    }

    /** Bank, Chat (two launcher entries) and Photos, beside this app's own launcher entry. */
    @Before
    fun installApps() {
        addLauncherApp("com.example.bank", "Bank")
        addLauncherApp("com.example.chat", "Chat")
        // This adds a second Chat activity under the same package. With the count of 3 expected in
        // scan(), Chat counts once and this app's own entry is not counted.
        addLauncherApp("com.example.chat", "Chat", "com.example.chat.Video")
        addLauncherApp("com.example.photos", "Photos")
        addLauncherApp(Lock.getInstance().packageName, "App Lock")
    }

    /** Runs a scan to its end and returns the intent it opened. */
    private fun scan(intent: Intent? = null): Intent {
        val scan = Robolectric.buildActivity(ScanActivity::class.java, intent).setup().get()
        // The scan coroutine runs on IO; its count replaces ScanActivity's random 10..29.
        val counted = System.currentTimeMillis() + 5_000
        // Both waits end quietly on timeout; the assertions below are what fail then.
        while (scan.targetProgress != 3 && System.currentTimeMillis() < counted) Thread.sleep(5)
        val end = System.currentTimeMillis() + 10_000
        while (!scan.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals("100%", scan.binding.progressText.text.toString())
        val opened = shadowOf(scan).nextStartedActivity
        assertEquals(RiskActivity::class.java.name, opened.component!!.className)
        assertEquals(3, opened.getIntExtra("count", -1))
        return opened
    }

    private fun risk(safe: Boolean) = Robolectric.buildActivity(
        RiskActivity::class.java,
        Intent().putExtra("safe", safe).putExtra("count", 7)
    ).setup().get()

    @Test
    fun scanFromTheMainScreenEndsOnTheRiskScreenUnsafeWithoutVpn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.scan.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, started.component!!.className)
        // The intent started by the scan button is fed back into ScanActivity; with the VPN
        // Stopped the result is unsafe.
        assertEquals(false, scan(started).getBooleanExtra("safe", true))
    }

    @Test
    fun scanIsSafeOnlyWithAStoredServerAndAConnectedState() {
        VpnActivity.currentState = VpnState.Connected
        // Connected alone is not enough: the first scan has no connect_ser stored, the second has
        // both, and the third has the server but the state is Stopped.
        assertEquals(false, scan().getBooleanExtra("safe", true))
        AppLockPrefs.mmkv.encode("connect_ser", "server")
        assertEquals(true, scan().getBooleanExtra("safe", false))
        VpnActivity.currentState = VpnState.Stopped
        assertEquals(false, scan().getBooleanExtra("safe", true))
    }

    @Test
    fun riskLookOnlyWhenNotSafe() {
        val unsafe = risk(false)
        assertEquals("7 application scans", unsafe.binding.title.text.toString())
        assertEquals("Your are in a risk environment", unsafe.binding.subtitle.text.toString())
        // The unsafe look shows the count in the title and a solid color background.
        assertEquals(Color.parseColor("#F27936"), (unsafe.binding.root.background as ColorDrawable).color)
        assertNotEquals("Your are in a risk environment", risk(true).binding.subtitle.text.toString())
    }

    @Test
    fun eachButtonOpensItsScreen() {
        val back = risk(false)
        back.binding.back.performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(back.isFinishing)

        val vpn = risk(false)
        vpn.binding.vpn.performClick()
        assertEquals(VpnActivity::class.java.name, shadowOf(vpn).nextStartedActivity.component!!.className)
        // The VPN button also finishes the risk screen after starting VpnActivity.
        assertTrue(vpn.isFinishing)

        // With a stored password, the lock button goes straight to HomeActivity.
        AppLockPrefs.mmkv.encode("password", "1234")
        val lock = risk(false)
        lock.binding.lock.performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(HomeActivity::class.java.name, shadowOf(lock).nextStartedActivity.component!!.className)
    }
}
