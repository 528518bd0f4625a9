/*
 * Provides a cold, endless flow that emits true about every 100 ms until its collector is
 * cancelled.
 */
package app.lock.task

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

internal class IntervalFlowTask {
    fun intervalFlow(): Flow<Boolean> =
        kotlinx.coroutines.flow.flow {
            while (true) {
                emit(true)
                delay(100)
            }
        }
}
