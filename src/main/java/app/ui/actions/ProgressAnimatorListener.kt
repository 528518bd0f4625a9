/*
 * Copies each frame of an integer value animator into the first screen's progress bar and
 * percentage label.
 */
package app.ui.actions

import android.animation.ValueAnimator

import com.garvira.applock.ui.FirstActivity

class ProgressAnimatorListener(private val activity: FirstActivity) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The cast requires an animator that produces Int values.
        val animatedValue = animator.animatedValue as Int
        activity.apply {
            binding.progressBar.progress = animatedValue
            // A value of 42 shows as "42%", since %% prints a literal percent sign.
            binding.progressText.text = "%d%%".format(animatedValue)
        }
    }
}
