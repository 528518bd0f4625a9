/*
 * After a 100 ms pause, shows a success dialog whose lambda sets RESULT_OK on the activity and
 * finishes it.
 */
package app.lock.task

import android.app.Activity
import com.garvira.applock.lock.LockActivity
import kotlinx.coroutines.delay

internal class NewPwdSuccessTask(private val activity: LockActivity) {
    suspend operator fun invoke() {
        delay(100)
        val successPasswordDialog =
            SuccessPasswordDialogFragment {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        // The tag lets the fragment manager identify this dialog.
        successPasswordDialog.show(activity.supportFragmentManager, "success set")
    }
}
