package scanning

import com.garvira.applock.ui.scan.ScanActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine ScanActivity launches on IO. The outcome is ScanActivity's own: vpnConnected and
 * the count targetProgress (10 to 29), sent on through scanFinished when the progress ends, so
 * there is nothing here to work out or replace.
 */
class ScanCoroutine(activity: ScanActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
