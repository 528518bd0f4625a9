/*
 * Stops the scan display: when the progress animator ends, the separate rotation animator is
 * cancelled and showResultCoroutine is launched.
 */
package scanning

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import androidx.lifecycle.lifecycleScope
import app.scan.animation.showResultCoroutine
import com.garvira.applock.ui.scan.ScanActivity
import kotlinx.coroutines.launch

/** When the progress reaches 100% the spin stops and the result is shown. */
class ScanCompleteListener(
    private val rotation: ValueAnimator,
    private val activity: ScanActivity
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        rotation.cancel()
        // lifecycleScope ties the result coroutine to the activity, so it is cancelled if the
        // activity is destroyed first.
        activity.lifecycleScope.launch { showResultCoroutine(activity) }
    }
}
