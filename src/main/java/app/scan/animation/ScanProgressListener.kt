/*
 * Shows each frame of an Int-valued animator as percent text on the scan screen, so 42 becomes
 * "42%".
 */
package app.scan.animation

import android.animation.ValueAnimator
import com.garvira.applock.ui.scan.ScanActivity

class ScanProgressListener(
    private val activity: ScanActivity
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // This cast throws if the animator was built with float values.
        val progress = animator.animatedValue as Int
        activity.binding.progressText.text = String.format("%d%%", progress)
    }
}
