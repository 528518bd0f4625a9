package app.ui.actions

import ads.AdLoader
import ads.AdPlacement
import ads.populateNativeAd

import com.google.android.gms.ads.nativead.NativeAd
import com.garvira.applock.ui.MainActivity

import databinding.NativeAdBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import utils.ViewUtils

suspend fun MainActivity.showNativeAd() {
    // Waits for the HOME load when one is returned; null skips the wait.
    AdLoader.load(AdPlacement.HOME)?.join()
    val adView = NativeAdBinding.inflate(layoutInflater, binding.ad, false)
    // 8 is View.GONE, so the media container is hidden and takes no space.
    ViewUtils.setVisibility(adView.mediaContainer, 8)
    val container = binding.ad
    val nativeAdView = adView.root
    val callback = NativeAdCallback(this@showNativeAd)
    val ad = AdPlacement.HOME.holder
    if (ad != null) {
        ad.callback = callback
        val bkTyp = ad.ad
        if (bkTyp != null) {
            if (bkTyp is NativeAd) {
                val bkAd = bkTyp as NativeAd
                // Populating touches views, so it runs on the main dispatcher.
                GlobalScope.launch(Dispatchers.Main) {
                    populateNativeAd(nativeAdView, bkAd, container, ad)
                }
            } else {
                "Not support ad type ${bkTyp::class.java.name}"
            }
        }
    } else {
        // With no holder, the activity's ad controller is cleared to null.
        callback(null)
    }
}
