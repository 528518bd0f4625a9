/*
 * Manages ads for each SessionMode. preload starts at most one active load per mode, and LoadTask
 * stores the first ad that loads in mode.holder. launch shows a held interstitial, clears it and
 * preloads again, while showNativeAd fills a NativeAdView. mode.holder and mode.loadJob are the
 * state these calls share.
 */
package app.session

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.applock.secure.tool.R
import com.garvira.applock.Lock
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Loads the ads of each [SessionMode] ahead of time and shows them. */
object SessionLauncher {
    /**
     * Modes loaded as native ads. OPEN, BACK, VPN and RETURN load interstitials instead.
     */
    private val NATIVE = setOf(SessionMode.HOME, SessionMode.APP, SessionMode.NET, SessionMode.RESULT)

    /** Starts the mode's load unless an ad is held or a load is running; returns the job to wait for. */
    @JvmStatic
    @Synchronized
    fun preload(mode: SessionMode): Job? {
        // With an ad already held there is nothing to wait for, so callers get null.
        if (mode.holder != null) return null
        // Returning the running job lets a second caller join the same load instead of starting
        // another one.
        mode.loadJob?.let { if (it.isActive) return it }
        // GlobalScope without a dispatcher runs on Dispatchers.Default, and the load outlives the
        // screen that asked for it.
        return GlobalScope.launch(block = LoadTask(mode)).also { mode.loadJob = it }
    }

    /** Shows the held full-screen ad and calls [callback] once it is dismissed, or at once without one. */
    @JvmStatic
    fun launch(activity: Activity, mode: SessionMode, callback: () -> Unit) {
        // A missing holder or a held native ad both fall through to callback at once, so the
        // caller's flow goes on.
        val ad = mode.holder?.ad as? InterstitialAd ?: return callback()
        // Cleared before showing so the ad cannot be shown twice, and so the preload below is not
        // stopped by the held-ad check.
        mode.holder = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = callback()
        })
        ad.show(activity)
        // The next ad starts loading while this one is on screen.
        preload(mode)
    }

    /** Loads the mode's units in priority order until one loads, and holds that ad. */
    class LoadTask(private val mode: SessionMode) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // Example: priorities 3, 1, 2 are tried as 3, 2, 1. A failed unit yields null and the
            // loop moves on. If every unit fails, holder stays null.
            for (unit in mode.units.sortedByDescending { it.priority }) {
                // The SDK load calls are made on the main thread, and the coroutine suspends until
                // a load callback resumes it.
                val ad = withContext(Dispatchers.Main) { load(unit.placementId) } ?: continue
                mode.holder = AdHolder(ad)
                return
            }
        }

        /**
         * Turns the callback APIs into one suspend call: the continuation resumes with the ad, or
         * with null on a load error.
         */
        private suspend fun load(unitId: String): Any? = suspendCoroutine { continuation ->
            val request = AdRequest.Builder().build()
            if (mode in NATIVE) {
                AdLoader.Builder(Lock.getInstance(), unitId)
                    .forNativeAd { continuation.resume(it) }
                    .withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(error: LoadAdError) = continuation.resume(null)
                    })
                    .build().loadAd(request)
            } else {
                InterstitialAd.load(Lock.getInstance(), unitId, request, object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) = continuation.resume(ad)
                    override fun onAdFailedToLoad(error: LoadAdError) = continuation.resume(null)
                })
            }
        }
    }
}

/** Fills [adView] from [ad], puts it into [container] and hands the ad to the holder's callback. */
fun showNativeAd(adView: NativeAdView, ad: NativeAd, container: ViewGroup, holder: AdHolder) {
    // The !! throws at once if the inflated layout lacks one of these ids.
    val headline = adView.findViewById<TextView>(R.id.headline)!!
    val body = adView.findViewById<TextView>(R.id.body)!!
    val icon = adView.findViewById<ImageView>(R.id.icon)!!
    val action = adView.findViewById<TextView>(R.id.action)!!
    val media = adView.findViewById<MediaView>(R.id.media)!!
    headline.text = ad.headline
    body.text = ad.body
    action.text = ad.callToAction
    val image = ad.icon
    // An ad without an icon hides the icon view instead of leaving an empty image.
    if (image == null) icon.visibility = View.GONE else icon.setImageDrawable(image.drawable)
    media.setMediaContent(ad.mediaContent)
    adView.setHeadlineView(headline)
    adView.setBodyView(body)
    adView.setIconView(icon)
    adView.setCallToActionView(action)
    adView.setMediaView(media)
    // The ad is attached after every asset view is registered, so the SDK knows which view shows
    // which asset.
    adView.setNativeAd(ad)
    container.removeAllViews()
    container.addView(adView)
    // The callback the screen set receives the shown ad. If none is set, nothing is notified.
    holder.callback?.invoke(ad)
}
