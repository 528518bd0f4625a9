package app.ui.actions

import android.animation.ValueAnimator

import ads.AdLoader
import ads.AdPlacement

import com.garvira.applock.ui.FirstActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Ad loading gets at most 10 s and yields null on timeout; the finish step runs in both cases.
 */
suspend fun FirstActivity.waitLoading(animator: ValueAnimator) = withTimeoutOrNull(10000) {
    waitLoadingAds()
}.also {
    // The animator and the flag are touched only on the main thread.
    withContext(Dispatchers.Main) {
        waitLoadingFinish(animator)
    }
}

// Starts loading every ad placement and waits for the open ad; keeps the loading screen for at least 1.5s.
private suspend fun waitLoadingAds() {
    coroutineScope {
        // coroutineScope does not return before this child's delay ends, even if the ads load
        // sooner.
        launch {
            waitLoadingDelay()
        }
        AdLoader.load(AdPlacement.HOME)
        AdLoader.load(AdPlacement.APP)
        AdLoader.load(AdPlacement.NET)
        AdLoader.load(AdPlacement.RESULT)
        AdLoader.load(AdPlacement.VPN)
        // Only the OPEN load is joined; a null result means there is nothing to wait for.
        val o = AdLoader.load(AdPlacement.OPEN)
        if (o != null) {
            o.join()
        }
    }
}

private suspend fun waitLoadingDelay() {
    delay(1500)
}

private fun FirstActivity.waitLoadingFinish(animator: ValueAnimator) {
    // The progress animation stops before the flag is set.
    animator.cancel()
    configLoaded.value = true
}
