/*
 * Rotates the activity's anim view to each animated value. The animator must produce Float values,
 * or the cast throws.
 */
package app.ads

import android.animation.ValueAnimator
import com.garvira.applock.ui.vpn.VpnActivity

class VpnRotationListener(private val activity: VpnActivity) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(va: ValueAnimator) {
        activity.binding.anim.rotation = va.animatedValue as Float
    }
}
