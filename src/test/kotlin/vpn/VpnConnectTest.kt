/*
 * Drives VpnActivity's connect and disconnect through the shadowsocks Core service under
 * Robolectric, with a selected server stored and the VPN permission treated as granted. open()
 * sets controller and tearDown ends that controller and the service, so every test must call
 * open(). State is shared through the static VpnActivity.currentState and the select_ser,
 * connect_ser and connect_time keys in AppLockPrefs.mmkv. Tests read the activity's connecting,
 * switching and connectJob fields to follow progress.
 */
package vpn

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import androidx.test.core.app.ApplicationProvider
import app.lifecycle.AppLockPrefs
import app.session.AdHolder
import app.session.SessionMode
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.vpn.VpnState
import com.garvira.applock.Lock
import com.github.shadowsocks.Core
import com.garvira.applock.ui.vpn.ResultActivity
import com.garvira.applock.ui.vpn.ServerActivity
import com.garvira.applock.ui.vpn.VpnActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VpnConnectTest {
    /**
     * JSON of one server; later tests derive a second server by swapping its name for Tokyo.
     */
    private val server = """{"code":"US","name":"United States","ip":"127.0.0.1","type":"aes-256-gcm","pwd":"p","port":8388}"""
    private lateinit var controller: ActivityController<VpnActivity>

    @Before
    fun setUp() {
        AppLockPrefs.mmkv.encode("select_ser", server)
        Lock.getInstance().networkAvailable = true
        VpnActivity.currentState = VpnState.Stopped
        ShadowVpnService.setPrepareResult(null) // the VPN permission is already granted
    }

    @After
    fun tearDown() {
        // The activity is ended before the service is stopped, and the looper is idled so posted
        // callbacks run before the state is reset.
        controller.pause().stop().destroy()
        Core.stopService()
        shadowOf(getMainLooper()).idle()
        VpnActivity.currentState = VpnState.Stopped // a static: other tests read it
    }

    /**
     * Same polling as on the main screen, but with 20 ms virtual steps, 5 ms sleeps and a 10 s
     * real-time limit.
     */
    private fun idleUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    /** Starts the screen and waits until the bound connection reported the service state. */
    private fun open(): VpnActivity {
        controller = Robolectric.buildActivity(VpnActivity::class.java).setup()
        shadowOf(getMainLooper()).idle()
        return controller.get()
    }

    private fun resultIntent(): Intent? {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Lock>())
        // Drains the app-wide started queue until a ResultActivity intent appears, discarding any
        // intents before it; returns null when none is left.
        return generateSequence { app.nextStartedActivity }
            .firstOrNull { it.component?.className == ResultActivity::class.java.name }
    }

    @Test
    fun connectFromBigButtonEndsConnectedAndOpensResult() {
        val activity = open()
        activity.binding.bgBtn.performClick()
        idleUntil { !activity.connecting && VpnActivity.currentState == VpnState.Connected }
        assertEquals("Status:Connected", activity.binding.status.text.toString())
        val intent = resultIntent()!!
        assertTrue(intent.getBooleanExtra("connect", false))
        assertEquals(server, AppLockPrefs.mmkv.decodeString("connect_ser"))
        assertTrue(AppLockPrefs.mmkv.decodeLong("connect_time") > 0)
    }

    @Test
    fun disconnectEndsStoppedAndOpensResult() {
        // Starting the service before open lets the bound connection report Connected at once, so
        // the click disconnects.
        Core.startService()
        val activity = open()
        assertEquals(VpnState.Connected, VpnActivity.currentState)
        activity.binding.bgBtn.performClick()
        idleUntil { !activity.switching && VpnActivity.currentState == VpnState.Stopped }
        assertEquals("Status:Disconnected", activity.binding.status.text.toString())
        assertFalse(resultIntent()!!.getBooleanExtra("connect", false))
    }

    @Test
    fun noNetworkShowsToastAndDoesNotConnect() {
        Lock.getInstance().networkAvailable = false
        val activity = open()
        activity.binding.bgBtn.performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals("Net error", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.connecting)
        assertNull(activity.connectJob)
        assertEquals("Status:Disconnected", activity.binding.status.text.toString())
    }

    @Test
    fun leavingMidConnectRollsBackToStopped() {
        val activity = open()
        activity.binding.bgBtn.performClick()
        // One idle pass leaves the connect in Connecting; pausing then cancels connectJob and
        // rolls the state back to Stopped.
        shadowOf(getMainLooper()).idle()
        assertEquals(VpnState.Connecting, VpnActivity.currentState)
        controller.pause()
        assertFalse(activity.connecting)
        assertTrue(activity.connectJob!!.isCancelled)
        assertEquals(VpnState.Stopped, VpnActivity.currentState)
        // Resumed again so that tearDown's pause, stop and destroy start from a resumed activity.
        controller.resume()
    }

    @Test
    fun leavingMidDisconnectRollsBackToConnectedAndServerInUse() {
        val tokyo = server.replace("United States", "Tokyo")
        // connect_ser holds a different server than select_ser, so the rollback visibly puts the
        // server in use back into select_ser.
        AppLockPrefs.mmkv.encode("connect_ser", tokyo)
        Core.startService()
        val activity = open()
        activity.binding.bgBtn.performClick()
        // Only the permission answer runs; the service's Stopping/Stopped are still queued.
        while (!activity.switching) shadowOf(getMainLooper()).runOneTask()
        assertEquals(VpnState.Stopping, VpnActivity.currentState)
        controller.pause()
        assertFalse(activity.switching)
        assertEquals(VpnState.Connected, VpnActivity.currentState)
        assertEquals("Status:Connected", activity.binding.status.text.toString())
        assertEquals(tokyo, AppLockPrefs.mmkv.decodeString("select_ser"))
        controller.resume()
    }

    @Test
    fun failedConnectShowsRetryToastAfterVpnAdSession() {
        val activity = open()
        val held = AdHolder(InterstitialAd())
        SessionMode.VPN.holder = held
        // connecting is set by hand and stateChanged is called directly, so the service is never
        // started; Stopped while connecting counts as a failed connect.
        activity.connecting = true
        activity.stateChanged(VpnState.Stopped, null, null) // the service stopped instead of connecting
        shadowOf(getMainLooper()).idle()
        assertNotSame(held, SessionMode.VPN.holder) // the VPN ad was shown
        assertEquals("Failed, please retry!", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.connecting)
        assertNull(resultIntent())
    }

    @Test
    fun serverPickedFromServerTextIsShownAndConnectStarts() {
        val activity = open()
        activity.binding.server.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ServerActivity::class.java.name, request.intent.component?.className)
        // The new selection is stored before the OK result, so it is in place when the screen
        // handles the result.
        AppLockPrefs.mmkv.encode("select_ser", server.replace("United States", "Tokyo"))
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        shadowOf(getMainLooper()).idle()
        assertEquals("Tokyo", activity.binding.server.text.toString())
        assertTrue(activity.connecting)
    }
}
