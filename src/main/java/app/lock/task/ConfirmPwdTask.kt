/*
 * Waits a full second, then empties inputPwd, calls showPwdLength(0) and sets canInput back to
 * true.
 */
package app.lock.task

import com.garvira.applock.lock.LockActivity
import kotlinx.coroutines.delay

internal class ConfirmPwdTask(private val activity: LockActivity) {
    suspend operator fun invoke() {
        delay(1000)
        activity.inputPwd = ""
        activity.showPwdLength(0)
        activity.canInput = true
    }
}
