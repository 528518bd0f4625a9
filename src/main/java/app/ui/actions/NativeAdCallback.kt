/*
 * Stores the native ad it receives, or null, as the main activity's current native ad.
 */
package app.ui.actions

import com.google.android.gms.ads.nativead.NativeAd
import com.garvira.applock.ui.MainActivity

class NativeAdCallback(private val activity: MainActivity) : ((NativeAd?) -> Unit) {
    override fun invoke(nativeAd: NativeAd?) {
        activity.nativeAd = nativeAd
    }
}
