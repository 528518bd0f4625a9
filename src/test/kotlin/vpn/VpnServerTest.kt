/*
 * Robolectric tests for server picking, the connection timer and the Server model. The picking
 * test launches ServerActivity twice. The first launch clicks a row, which must save that server
 * as JSON under "select_ser" in AppLockPrefs.mmkv and finish with RESULT_OK. The second launch
 * must read that saved server back as the selected item. Server.serverList and mmkv are state
 * shared across launches.
 */
package vpn

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import androidx.test.core.app.ApplicationProvider
import app.ads.ResultElapsedTimer
import app.ads.Server
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.lifecycle.AppLockPrefs
import com.garvira.applock.ui.vpn.ResultActivity
import com.garvira.applock.ui.vpn.ServerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VpnServerTest {
    private val tokyo = Server("JP", "Tokyo", "127.0.0.3", "aes-256-gcm", "p", 8388, false, 0)

    @Test
    fun pickingServerStoresItReturnsOkAndIsMarkedNextTime() {
        // The list is static, so it must be set before setup() creates the activity that reads it.
        Server.serverList = arrayListOf(tokyo)
        Robolectric.buildActivity(ServerActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.binding.list
            // The RecyclerView creates no view holders until it is measured and laid out.
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            // Position 0 holds the "Super Fast Servers" entry checked below, so tokyo is at 1.
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            assertEquals("127.0.0.3", Server.fromJson(AppLockPrefs.mmkv.decodeString("select_ser")).ip)
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertTrue(activity.isFinishing)
        }
        Robolectric.buildActivity(ServerActivity::class.java).setup().use { controller ->
            val items = controller.get().serverAdapter.items
            assertEquals(listOf(false, true), items.map { it.selected })
            assertEquals("Super Fast Servers", items[0].name)
        }
    }

    @Test
    fun resultTimerShowsTimeSinceConnect() {
        // 3_725_000 ms is 3725 s, that is 1 h 2 min 5 s, hence "01:02:05" below.
        AppLockPrefs.mmkv.encode("connect_time", System.currentTimeMillis() - 3_725_000L)
        val intent = Intent(ApplicationProvider.getApplicationContext(), ResultActivity::class.java)
        Robolectric.buildActivity(ResultActivity::class.java, intent).setup().use { controller ->
            shadowOf(getMainLooper()).idle()
            val activity = controller.get()
            assertTrue(activity.binding.time.text.startsWith("01:02:"))
            // lifecycleScope dispatches on Main.immediate, so on the main thread the block runs up
            // to its first suspension before launch returns, and the text is set before the next
            // assertion.
            activity.lifecycleScope.launch {
                ResultElapsedTimer(System.currentTimeMillis() - 3_725_000L, activity, false).invoke(this)
            }
            assertEquals("01:02:05", activity.binding.time.text.toString())
        }
    }

    @Test
    fun fromJsonFallsBackToDefaultServerOnBadJson() {
        // The empty string, non-JSON text and a JSON array all give the default Server.
        for (json in listOf(null, "", "not json", "[1]")) {
            assertEquals(Server(), Server.fromJson(json))
        }
        // The JSON leaves out the last two fields, so equality with tokyo shows they fall back to
        // false and 0.
        val parsed = Server.fromJson("""{"code":"JP","name":"Tokyo","ip":"127.0.0.3","type":"aes-256-gcm","pwd":"p","port":8388}""")
        assertEquals(tokyo, parsed)
    }

    @Test
    fun serversAreEqualOnAllFieldsIncludingSelected() {
        val copy = Server("JP", "Tokyo", "127.0.0.3", "aes-256-gcm", "p", 8388, false, 0)
        assertEquals(tokyo, copy)
        assertEquals(tokyo.hashCode(), copy.hashCode())
        copy.selected = true
        assertNotEquals(tokyo, copy)
        assertFalse(tokyo == Server("JP", "Tokyo", "127.0.0.4", "aes-256-gcm", "p", 8388, false, 0))
    }
}
