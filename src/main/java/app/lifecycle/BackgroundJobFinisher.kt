package app.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Started when the app goes to the background: after a few seconds away the next activity start
 * opens FirstActivity again. A start before that cancels the job.
 */
class BackgroundJobFinisher : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000)
        ActivityTracker.launchFirstActivity = true
    }
}
