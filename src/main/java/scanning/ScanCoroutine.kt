package scanning

import android.content.Intent
import com.garvira.applock.ui.scan.ScanActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The scan, run on IO while the progress animates: it goes through the installed apps that have a
 * launcher entry, and their number becomes the count the risk screen shows.
 */
class ScanCoroutine(private val activity: ScanActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.targetProgress = activity.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), 0
        ).map { it.activityInfo.packageName }.distinct().size
    }
}
