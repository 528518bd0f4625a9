/*
 * Waits 600 ms, then empties inputPwd, calls showPwdLength(0) and sets canInput to true again.
 */
package app.lock.task

import com.garvira.applock.lock.LockActivity
import kotlinx.coroutines.delay

internal class ResetPwdTask(private val activity: LockActivity) {
    suspend operator fun invoke(){
        delay(600)
        activity.showPwdLength(0)
        activity.inputPwd = ""
        activity.canInput = true
    }
}
