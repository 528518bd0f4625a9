/*
 * After a 600 ms pause, resets the typed input and re-enables it, as the confirm tasks do.
 */
package app.lock.task

import com.garvira.applock.lock.LockActivity
import kotlinx.coroutines.delay

internal class FirstPwdTask(private val activity: LockActivity) {
    suspend operator fun invoke() {
        delay(600)
        activity.showPwdLength(0)
        activity.inputPwd = ""
        activity.canInput = true
        // Only this task also sets isFirstPwd to false.
        activity.isFirstPwd = false
    }
}
