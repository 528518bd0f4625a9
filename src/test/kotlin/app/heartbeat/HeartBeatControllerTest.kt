/*
 * Checks the heartbeat round trip. A controller whose only info reports GLOBAL flushes today's
 * heartbeat. The payload is decoded as URL-safe Base64, gunzipped and parsed as JSON. It must hold
 * one entry with the agent string and today's UTC date, and storage must be empty afterwards.
 */
package app.heartbeat

import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.tasks.Task
import com.google.firebase.heartbeatinfo.HeartBeatInfo
import com.google.firebase.inject.Provider
import com.google.firebase.platforminfo.UserAgentPublisher
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.zip.GZIPInputStream

@RunWith(RobolectricTestRunner::class)
class HeartBeatControllerTest {
    /**
     * Polls the task with short sleeps and has no timeout, so a task that never completes hangs
     * the test.
     */
    private fun <T> await(task: Task<T>): T {
        while (!task.isComplete) Thread.sleep(5)
        return task.result
    }

    @Test
    fun flushedHeartBeatComesBackInThePayloadAndIsPruned() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val info = HeartBeatInfo { HeartBeatInfo.HeartBeat.GLOBAL }
        val controller = HeartBeatController(context, "hb", setOf(info), Provider { UserAgentPublisher { "agent/1" } })

        await(controller.flushHeartBeats())
        val payload = await(controller.getHeartBeatPayload())

        val json = GZIPInputStream(Base64.getUrlDecoder().decode(payload).inputStream()).readBytes().decodeToString()
        val beats = JSONObject(json).getJSONArray("heartbeats")
        assertEquals(1, beats.length())
        assertEquals("agent/1", beats.getJSONObject(0).getString("agent"))
        // Today formatted in UTC as yyyy-MM-dd is the form the expected dates array is compared
        // against.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        assertEquals("[\"$today\"]", beats.getJSONObject(0).getJSONArray("dates").toString())
        // Reading the payload must prune what was stored: a fresh storage over the same name finds
        // no results.
        assertTrue(HeartBeatStorage(context, "hb").getResults().isEmpty())
    }
}
