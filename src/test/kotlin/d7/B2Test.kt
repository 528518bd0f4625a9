/*
 * Exercises b_2 from three sides: members e and c on quoted, escaped and malformed strings,
 * members f, h and j on g72 values with known and unknown numbers, and g together with the static
 * x on a named daemon thread. The last test writes null into x, so it depends on order: x is read
 * after the first g call and compared again after the second.
 */
package d7

import e7.a42
import e7.g72
import e7.gi0
import e7.x32
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class B2Test {
    @Test
    fun splitsQuotedAndEscapedArgumentsAndJoinsThemBack() {
        assertArrayEquals(
            arrayOf("a", "b c", "d\\ e", "f g", "h\"i", ""),
            b_2.e("a  \"b c\" 'd\\ e' f\\ g \"h\\\"i\" ''"),
        )
        val args = listOf("a b", "c\\d", "e'f\"")
        assertEquals("a\\ b c\\\\d e\\'f\\\"", b_2.c(args))
        assertEquals(args, b_2.e(b_2.c(args)).toList())
        // Each of these inputs ends inside an open quote or on a lone backslash, and the input is
        // passed as the assertion message so a failure names it.
        for (bad in listOf("\"abc", "'abc", "abc\\")) {
            assertThrows(bad, IllegalArgumentException::class.java) { b_2.e(bad) }
        }
    }

    @Test
    fun mapsHpkeIdentifiersAndRejectsUnknownOnes() {
        assertEquals(16, (b_2.f(g72(3, 3, 3)) as x32).keySize)
        assertEquals(32, (b_2.f(g72(4, 3, 3)) as x32).keySize)
        assertTrue(b_2.f(g72(5, 3, 3)) is a42)
        b_2.h(g72(3, 3, 3)) // KDF 3 is known: no throw
        assertEquals(3, b_2.j(g72(3, 3, 3)).id)
        val unknown = g72(9, 9, 9)
        assertThrows(IllegalArgumentException::class.java) { b_2.f(unknown) }
        assertThrows(IllegalArgumentException::class.java) { b_2.h(unknown) }
        assertThrows(IllegalArgumentException::class.java) { b_2.j(unknown) }
    }

    @Test
    fun startsTheLoaderThreadOnceAndFindsItAgain() {
        // The thread's context class loader is set to null, so there is no loader to return.
        assertNull(b_2.g())
        val thread = b_2.x!!
        assertEquals("GmsDynamite", thread.name)
        assertEquals("dynamiteLoader", thread.threadGroup!!.name)
        assertTrue(thread.isAlive && thread.isDaemon)
        b_2.x = null
        b_2.g()
        assertSame(thread, b_2.x)
    }
}
