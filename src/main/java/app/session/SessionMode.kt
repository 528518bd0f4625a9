package app.session

import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.Job

/**
 * One ad placement. [key] names its array of units in the ad config; ConfigLoader fills [units] and
 * sets [loaded]. [holder] keeps the loaded ad until it is shown, [loadJob] is the running load.
 */
enum class SessionMode(@JvmField val key: String) {
    OPEN("open"), HOME("home"), BACK("back"), APP("app"), VPN("vpn"), NET("net"), RESULT("result"), RETURN("return");

    @JvmField var units: List<SessionUnit> = emptyList()
    @JvmField var loaded = false
    @JvmField var holder: AdHolder? = null
    @JvmField var loadJob: Job? = null
}

/** One ad unit of a mode; units with a higher priority are tried first. */
class SessionUnit(val placementId: String, val type: String, val source: String, val priority: Int)

/** A loaded ad and the callback that receives the native ad once it is shown. */
class AdHolder(@JvmField var ad: Any?) {
    @JvmField var callback: ((NativeAd?) -> Unit)? = null
}
