/*
 * Waits for the RESULT preload, inflates the large native ad layout and checks that each required
 * child view exists, then passes any cached RESULT NativeAd to showNativeAd on the main thread.
 * The first missing view stops the nested checks, and missingId then names it in the thrown
 * NullPointerException. The RESULT holder's callback is set to store ads into the activity's
 * nativeAd field.
 */
package app.ads

import android.widget.ImageView
import android.widget.TextView
import com.applock.secure.tool.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.garvira.applock.ui.vpn.ResultActivity
import androidx.viewbinding.ViewBindings
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.session.SessionLauncher
import app.session.SessionMode
import app.session.showNativeAd
import app.lifecycle.AppLockPrefs

class ResultNativeAdTask(private val activity: ResultActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // 等待广告预加载
        SessionLauncher.preload(SessionMode.RESULT)?.join()

        // Inflated with the ad container as parent for layout params, but not attached here.
        val adBig = activity.layoutInflater.inflate(R.layout.ad_big, activity.binding.ad, false)
        // 检查广告布局中必需的子视图
        var missingId = R.id.action
        // missingId is moved to the next ID before each check, so when a check fails it still
        // holds the failing ID. The order is action, body, headline, icon, media, tag.
        if (ViewBindings.findChildViewById<TextView>(adBig, R.id.action) != null) {
            // This cast runs only after the action view is found, and the layout root must be a
            // NativeAdView or it throws ClassCastException.
            val adView = adBig as NativeAdView
            missingId = R.id.body
            if (ViewBindings.findChildViewById<TextView>(adBig, R.id.body) != null) {
                missingId = R.id.headline
                if (ViewBindings.findChildViewById<TextView>(adBig, R.id.headline) != null) {
                    missingId = R.id.icon
                    if (ViewBindings.findChildViewById<ImageView>(adBig, R.id.icon) != null) {
                        missingId = R.id.media
                        if (ViewBindings.findChildViewById<MediaView>(adBig, R.id.media) != null) {
                            missingId = R.id.tag
                            val tag = ViewBindings.findChildViewById<TextView>(adBig, R.id.tag)
                            if (tag != null) {
                                AppLockPrefs.roundCorners(tag, 20)
                                val container = activity.binding.ad

                                val mode = SessionMode.RESULT
                                val onLoaded: (NativeAd?) -> Unit = { activity.nativeAd = it }
                                val loaded = mode.holder
                                if (loaded == null) {
                                    // Storing null clears any nativeAd left from an earlier load
                                    // when nothing is cached for RESULT.
                                    onLoaded(null)
                                } else {
                                    // Assigning the callback replaces any callback previously held
                                    // by this holder.
                                    loaded.callback = onLoaded
                                    val ad = loaded.ad
                                    if (ad != null) {
                                        if (ad is NativeAd) {
                                            // Showing the ad touches views, so it runs on
                                            // Dispatchers.Main. Under GlobalScope it is not
                                            // cancelled with the caller's scope.
                                            GlobalScope.launch(Dispatchers.Main) {
                                                showNativeAd(adView, ad, container, loaded)
                                            }
                                        } else {
                                            "Not support ad type " + ad.javaClass.name
                                        }
                                    }
                                }
                                // The success path returns here and never reaches the exception
                                // below.
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing. getResourceName turns missingId into its
        // full resource name for the message.
        val resourceName = adBig.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
