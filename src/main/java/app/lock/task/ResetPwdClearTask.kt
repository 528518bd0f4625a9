/*
 * Performs the same 600 ms input reset as ResetPwdTask, then also drops savedPwd.
 */
package app.lock.task

import com.garvira.applock.lock.LockActivity
import kotlinx.coroutines.delay

internal class ResetPwdClearTask(private val activity: LockActivity) {
    suspend operator fun invoke(){
        delay(600)
        activity.showPwdLength(0)
        activity.inputPwd = ""
        activity.canInput = true
        // Setting savedPwd to null discards any stored value.
        activity.savedPwd = null
    }
}
