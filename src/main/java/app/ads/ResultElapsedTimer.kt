/*
 * Shows the time since startTime as hours:minutes:seconds in the result screen's time view,
 * refreshing every second while repeat is true and once otherwise.
 */
package app.ads

import com.garvira.applock.ui.vpn.ResultActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ResultElapsedTimer(
    private val startTime: Long,
    private val activity: ResultActivity,
    private val repeat: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        do {
            // Example: 3725000 ms elapsed gives diff 3725, secs 5, mins 62, hours 1, mins1 2,
            // shown as 01:02:05.
            val diff = (System.currentTimeMillis() - startTime) / 1000
            val secs = diff % 60
            val mins = diff / 60
            val hours = mins / 60
            val mins1 = mins % 60
            activity.binding.time.text = String.format("%02d:%02d:%02d", hours, mins1, secs)
            delay(1000)
        } while (repeat)
    }
}
