package scanning

import android.content.Intent
import android.content.pm.PackageManager
import com.garvira.applock.ui.scan.ScanActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine ScanActivity launches on IO. It goes through the installed apps that have a
 * launcher entry, as LoadAppsCoroutine lists them (distinct packages, this app's own left out),
 * and stores their number in targetProgress, which scanFinished sends on as the count.
 */
class ScanCoroutine(private val activity: ScanActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val launcher = Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER)
        activity.targetProgress = activity.packageManager
            .queryIntentActivities(launcher, PackageManager.GET_META_DATA)
            .map { it.activityInfo.packageName }
            .filter { it != activity.packageName }
            .distinct()
            .size
    }
}
