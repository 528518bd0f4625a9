/*
 * Checks sendCatching on a one-slot channel: on an open channel it succeeds and the value is
 * received, and after close it returns a closed result carrying ClosedSendChannelException.
 */
package channels

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SendCatchingTest {
    @Test
    fun sendsOnAnOpenChannelAndReportsAClosedOne() = runBlocking {
        val channel = Channel<Int>(1)
        assertTrue(channel.sendCatching(7).isSuccess)
        assertEquals(7, channel.receive())
        channel.close()
        val result = channel.sendCatching(8)
        assertTrue(result.isClosed)
        assertTrue(result.exceptionOrNull() is ClosedSendChannelException)
    }
}
