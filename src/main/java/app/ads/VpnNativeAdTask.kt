/*
 * Waits for the NET preload, inflates the middle native ad layout through its binding and, if the
 * NET holder caches a NativeAd, shows it in the activity's ad container on the main thread. The
 * required views come from the binding, so there are no per-view checks here.
 */
package app.ads

import com.garvira.applock.ui.vpn.VpnActivity
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.session.SessionLauncher
import app.session.SessionMode
import app.session.showNativeAd
import app.lifecycle.AppLockPrefs
import app.binding.AdMiddleBinding

class VpnNativeAdTask(private val activity: VpnActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // 等待广告预加载
        SessionLauncher.preload(SessionMode.NET)?.join()

        val binding = AdMiddleBinding.inflate(activity.layoutInflater, activity.binding.ad, false)
        // The media container is rounded before any ad is shown in it.
        AppLockPrefs.roundCorners(binding.mediaContainer, 8)
        val container = activity.binding.ad
        val adView = binding.root

        val mode = SessionMode.NET
        val onLoaded: (NativeAd?) -> Unit = { activity.nativeAd = it }
        val loaded = mode.holder
        if (loaded == null) {
            // Storing null clears any nativeAd left from an earlier load when nothing is cached
            // for NET.
            onLoaded(null)
        } else {
            // From here on, the holder's callback writes into this activity's nativeAd.
            loaded.callback = onLoaded
            val ad = loaded.ad
            if (ad != null) {
                if (ad is NativeAd) {
                    // Launched on Main in GlobalScope, so showing the ad does not depend on the
                    // caller's scope staying alive.
                    GlobalScope.launch(Dispatchers.Main) {
                        showNativeAd(adView, ad, container, loaded)
                    }
                } else {
                    "Not support ad type " + ad.javaClass.name
                }
            }
        }
    }
}
