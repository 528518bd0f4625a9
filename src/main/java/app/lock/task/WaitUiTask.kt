/*
 * Stores the package names of launcher activities on the activity, then counts a shared retry
 * counter down once per second while showing the remaining seconds, and finally restores the
 * prompt and re-enables input.
 */
package app.lock.task

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import com.garvira.applock.Lock
import com.garvira.applock.lock.LockActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal class WaitUiTask(
    private val activity: LockActivity,
    private val counter: Ref.IntRef
) {

    suspend operator fun invoke() {
        activity.launcherPackages = Lock.getInstance().packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN, null).addCategory(
                Intent.CATEGORY_LAUNCHER
            ), PackageManager.GET_META_DATA
        ).map { it.activityInfo.packageName }.toCollection(ArrayList())
        // A counter of 3 shows 3, 2 and 1 over about three seconds and ends at 0; a counter of
        // zero or less skips the wait.
        while (counter.element > 0) {
            withContext(Dispatchers.Main) {
                activity.binding.infoText.text = String.format("Retry after %d seconds", counter.element)
            }
            delay(1000)
            counter.element -= 1
        }
        // These UI writes run on the caller's dispatcher, not explicitly on Main.
        activity.inputPwd = ""
        activity.binding.infoText.text = String.format("Enter Your Password")
        activity.binding.infoText.setTextColor( Color.WHITE)
        activity.canInput = true
    }
}
