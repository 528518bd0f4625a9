/*
 * Runs a lockout countdown for the lock overlay: it records launcher packages, shows the remaining
 * seconds until the shared counter reaches zero, then clears the entered password, restores the
 * prompt and re-enables input. All text changes run on the main dispatcher.
 */
package app.lock.task

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import com.garvira.applock.Lock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

private suspend fun waitUi(counter: Ref.IntRef) {
    val packageManager = Lock.getInstance().packageManager
    val intent: Intent = Intent(Intent.ACTION_MAIN,null).addCategory(Intent.CATEGORY_LAUNCHER)
    val resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA)
     LockOverlay.launcherPackages = ArrayList(resolveInfoList.map { resolveInfo -> resolveInfo.activityInfo.packageName })
     // A counter of 3 shows 3, 2 and 1 over about three seconds; zero or less skips straight to
     // the reset.
     while (counter.element > 0) {
         withContext(Dispatchers.Main) {
             LockOverlay.binding?.infoText?.text = String.format("Retry after %d seconds", counter.element)
         }
         delay(1000)
         // The counter object is shared, so it is decremented in place and other holders see the
         // change.
         --counter.element
     }
     LockOverlay.enteredPassword = ""
     withContext(Dispatchers.Main) {
         LockOverlay.binding?.infoText?.text = String.format("Enter Your Password")
         LockOverlay.binding?.infoText?.setTextColor(Color.WHITE)
     }
     LockOverlay.inputEnabled = true
}

/**
 * Wraps waitUi as a suspend function of a scope so it can be passed as a coroutine block; the
 * scope is ignored.
 */
internal class WaitUiCoroutine(private val counter: Ref.IntRef) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = waitUi(counter)
}
