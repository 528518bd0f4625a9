/*
 * Drives the first screen's loading phase. It starts preloading all six ad sessions and waits for
 * both the OPEN session and a 1.5 s minimum, giving up after 10 s. Whether it finishes or times
 * out, it cancels the progress animator and sets configLoaded to true on the main thread.
 */
package app.ui.actions

import android.animation.ValueAnimator

import app.session.SessionLauncher
import app.session.SessionMode

import com.garvira.applock.ui.FirstActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * withTimeoutOrNull returns null after 10000 ms and cancels the pending waits; the also block runs
 * in both cases.
 */
suspend fun FirstActivity.waitLoading(animator: ValueAnimator) = withTimeoutOrNull(10000) {
    waitLoadingAds()
}.also {
    withContext(Dispatchers.Main) {
        waitLoadingFinish(animator)
    }
}

// Starts loading every ad placement and waits for the open ad; keeps the loading screen for at least 1.5s.
private suspend fun waitLoadingAds() {
    // The scope returns only after its 1.5 s delay child ends, so an OPEN ad ready at 400 ms still
    // returns at 1500 ms.
    coroutineScope {
        launch {
            waitLoadingDelay()
        }
        SessionLauncher.preload(SessionMode.HOME)
        SessionLauncher.preload(SessionMode.APP)
        SessionLauncher.preload(SessionMode.NET)
        SessionLauncher.preload(SessionMode.RESULT)
        SessionLauncher.preload(SessionMode.VPN)
        val openJob = SessionLauncher.preload(SessionMode.OPEN)
        // With no OPEN job, only the delay holds the scope.
        if (openJob != null) {
            openJob.join()
        }
    }
}

private suspend fun waitLoadingDelay() {
    delay(1500)
}

private fun FirstActivity.waitLoadingFinish(animator: ValueAnimator) {
    // Cancelling stops further progress updates at the value already reached.
    animator.cancel()
    configLoaded.value = true
}

class WaitLoadingCoroutine(private val animator: ValueAnimator, private val activity: FirstActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.waitLoading(animator)
    }
}
