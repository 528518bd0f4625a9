/*
 * Waits for the HOME ad session to preload, then inflates a native ad layout with rounded media
 * corners. If the HOME holder has a loaded NativeAd, it passes that ad to the session's
 * showNativeAd on the main dispatcher. The holder's callback is set so that the ad is recorded on
 * the activity.
 */
package app.ui.actions

import app.binding.AdMiddleBinding
import app.lifecycle.AppLockPrefs
import app.session.SessionLauncher
import app.session.SessionMode
import app.session.showNativeAd

import com.google.android.gms.ads.nativead.NativeAd
import com.garvira.applock.ui.MainActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Shows the HOME native ad on the main screen. */
class ShowNativeAdCoroutine(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.showNativeAd()
}

suspend fun MainActivity.showNativeAd() {
    // A null result from preload means there is no job, so the code goes on without waiting.
    SessionLauncher.preload(SessionMode.HOME)?.join()
    // Inflated without attaching, so the ad container stays unchanged at this point.
    val adView = AdMiddleBinding.inflate(layoutInflater, binding.ad, false)
    // Rounds the media container's corners by 8 dp.
    AppLockPrefs.roundCorners(adView.mediaContainer, 8)
    val container = binding.ad
    val nativeAdView = adView.root
    val callback = NativeAdCallback(this@showNativeAd)
    val holder = SessionMode.HOME.holder
    if (holder != null) {
        holder.callback = callback
        val ad = holder.ad
        if (ad != null) {
            // Only NativeAd instances are shown; a null ad or another type shows nothing.
            if (ad is NativeAd) {
                GlobalScope.launch(Dispatchers.Main) {
                    // This resolves to the imported four-argument showNativeAd from app.session,
                    // not to this extension.
                    showNativeAd(nativeAdView, ad, container, holder)
                }
            } else {
                "Not support ad type ${ad::class.java.name}"
            }
        }
    } else {
        // With no holder, the activity's native ad is cleared to null.
        callback(null)
    }
}
