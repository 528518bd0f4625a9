/*
 * Suspending block that waits for the APP placement's load, then inflates the ad layout for the
 * home screen's ad slot. If no ad is held, it clears HomeActivity.nativeAd. Otherwise it points
 * the holder's callback at nativeAd and shows a held native ad on the main thread.
 */
package app.lock.ui

import app.binding.AdMiddleBinding
import app.lifecycle.AppLockPrefs
import app.session.SessionLauncher
import app.session.SessionMode
import app.session.showNativeAd
import com.garvira.applock.ui.home.HomeActivity
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows the APP native ad on the app lock list; the shown ad goes to nativeAd, null clears it. */
class LoadHomeAdCoroutine(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // preload returns null when an ad is already held, so nothing is joined and the held ad is
        // used at once.
        SessionLauncher.preload(SessionMode.APP)?.join()
        val adView = AdMiddleBinding.inflate(activity.layoutInflater, activity.binding.ad, false)
        AppLockPrefs.roundCorners(adView.mediaContainer, 8)
        val holder = SessionMode.APP.holder
        if (holder == null) {
            activity.nativeAd = null
            return
        }
        holder.callback = { activity.nativeAd = it }
        val ad = holder.ad as? NativeAd ?: return
        withContext(Dispatchers.Main) { showNativeAd(adView.root, ad, activity.binding.ad, holder) }
    }
}
