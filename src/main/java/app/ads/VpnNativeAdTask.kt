package app.ads

import com.garvira.applock.ui.vpn.VpnActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import m6.NativeAdItem
import sa.SessionLauncher
import sa.SessionMode
import sa.showNativeAd
import app.lifecycle.roundCorners
import app.binding.AdMiddleBinding

class VpnNativeAdTask(private val activity: VpnActivity) {

    suspend fun invokeSuspend() {
        // 等待广告预加载
        SessionLauncher.preload(SessionMode.NET)?.join()

        // Passing the parent with attachToRoot false gives the root matching layout params without
        // adding it.
        val binding = AdMiddleBinding.inflate(activity.layoutInflater, activity.binding.ad, false)
        roundCorners(binding.mediaContainer, 8)
        val container = activity.binding.ad
        val adView = binding.root

        val mode = SessionMode.NET
        val onLoaded: (NativeAdItem?) -> Unit = { activity.adLoader = it }
        val loaded = mode.loadedAd
        if (loaded == null) {
            // Storing null clears any adLoader left from an earlier load when nothing is cached
            // for NET.
            onLoaded(null)
        } else {
            loaded.onLoaded = onLoaded
            val ad = loaded.ad
            if (ad != null) {
                if (ad is NativeAdItem) {
                    // Bound on the main thread in GlobalScope, so it is not cancelled with the
                    // activity.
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
