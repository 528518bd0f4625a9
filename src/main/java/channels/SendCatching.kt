package channels

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel

// Sends the element, suspending while needed, and turns any failure into a closed result.
@OptIn(InternalCoroutinesApi::class)
public suspend fun <T> SendChannel<T>.sendCatching(value: T): ChannelResult<Unit> {
    // runCatching catches every Throwable, so cancelling the caller also comes back as a closed
    // result.
    val result = runCatching {
        send(value)
    }
    return if (result.isSuccess) {
        ChannelResult.success(Unit)
    } else {
        ChannelResult.closed(result.exceptionOrNull())
    }
}
