/*
 * Copies each frame of a Float-valued animator into the scan image's rotation, in degrees, so the
 * image spins while it runs.
 */
package app.scan.animation

import android.animation.ValueAnimator
import com.garvira.applock.ui.scan.ScanActivity

class ScanRotationListener(
    private val activity: ScanActivity
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        activity.binding.scanImage.rotation = value
    }
}
