/*
 * After a 600 ms pause, empties inputPwd, calls showPwdLength(0) and sets canInput so typing
 * resumes.
 */
package app.lock.task

import com.garvira.applock.lock.LockActivity
import kotlinx.coroutines.delay

internal class ConfirmNewPwdTask(private val activity: LockActivity) {
    suspend operator fun invoke() {
        delay(600)
        activity.showPwdLength(0)
        activity.inputPwd = ""
        activity.canInput = true
    }
}
