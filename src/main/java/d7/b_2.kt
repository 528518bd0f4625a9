/*
 * Gathers static helpers and shared instances. c joins arguments into one string, escaping spaces,
 * backslashes and quotes, and e splits such a string back into arguments, honouring quotes and
 * escapes. f, h and j map identifiers read from a g72 to HPKE objects and throw on unknown values.
 * g calls i, which calls k to find or start a thread named GmsDynamite in a dynamiteLoader thread
 * group under the main looper's group, and then reads that thread's context class loader; x and w
 * cache the thread and the loader.
 */
package d7

import android.os.Looper
import e7.a42
import e7.b42
import e7.bq1
import e7.ch0
import e7.ek1
import e7.g72
import e7.gi0
import e7.kf0
import e7.x32
import e7.x50
import e7.xy
import j7.ub_2
import o7.v0_2
import o7.x0_2
import java.util.StringTokenizer

open class b_2 : ek1, v0_2 {

    override fun zza_2(): Any? {
        val provider = x0_2.b
        return ub_2.x.zza_2().a()
    }

    /**
     * The cast fails if o is null or not an x50.
     */
    override fun d(o: Any?) {
        (o as x50).h()
    }

    companion object {
        /**
         * Volatile, so a loader cached by g is visible to readers on other threads.
         */
        @JvmField
        @Volatile
        var w: ClassLoader? = null

        @JvmField
        @Volatile
        var x: Thread? = null

        @JvmField
        val y = ch0(1)

        @JvmField
        val z = kf0(1)

        @JvmField
        val A = b_2()

        @JvmField
        val B = bq1()

        @JvmField
        val C = b_2()

        /**
         * Null gives an empty string. Leading empty elements vanish because no separator is added
         * while the result is still empty, so ["", "x"] gives x, while ["x", "", "y"] gives x, two
         * spaces, y; e would split that back into [x, y].
         */
        @JvmStatic
        fun c(iterable: Iterable<String>?): String {
            if (iterable == null) {
                return ""
            }
            val result = StringBuilder()
            for (s in iterable) {
                if (result.length > 0) {
                    result.append(' ')
                }
                // Example: the element a b becomes a\ b, so e reads it back as one argument.
                for (ch in s.indices.map { s[it] }) {
                    // Backslash-escape characters that would otherwise split or unquote the argument.
                    if (ch == ' ' || ch == '\\' || ch == '"' || ch == '\'') {
                        result.append('\\')
                    }
                    result.append(ch)
                }
            }
            return result.toString()
        }

        @JvmStatic
        fun a(from: Any, until: Any): String {
            return "Random range is empty: [$from, $until)."
        }

        @JvmStatic
        fun b(i: Int): Int {
            // Floor of log2 for positive i: 8 and 10 both give 31 - 28 = 3; 0 gives -1 and any
            // negative value gives 31.
            return 31 - Integer.numberOfLeadingZeros(i)
        }

        @JvmStatic
        fun e(s: String?): Array<String> {
            if (s == null || s.length == 0) {
                return arrayOf()
            }
            // With returnDelims true, each backslash, quote and space comes back as its own token,
            // and any other run is one token; a "b c" yields a, space, quote, b, space, c, quote.
            val tokenizer = StringTokenizer(s, "\\\"' ", true)
            val list = ArrayList<String>()
            val current = StringBuilder()
            // Lets an empty quoted string such as '' still produce an empty argument; a '' b
            // parses to [a, "", b].
            var lastTokenQuoted = false
            // 0: outside quotes, 1: inside single quotes, 2: inside double quotes
            var state = 0
            var escaping = false
            while (tokenizer.hasMoreTokens()) {
                val token = tokenizer.nextToken()
                when (state) {
                    // Inside single quotes every token is literal, backslashes included, until the
                    // next single quote.
                    1 -> {
                        if (token == "'") {
                            state = 0
                            lastTokenQuoted = true
                        } else {
                            current.append(token)
                        }
                    }

                    // Inside double quotes a backslash escapes only a double quote or another
                    // backslash; before anything else it is kept, so "a\b" yields a\b.
                    2 -> {
                        if (token == "\"") {
                            if (escaping) {
                                current.append(token)
                                escaping = false
                            } else {
                                state = 0
                                lastTokenQuoted = true
                            }
                        } else if (token == "\\") {
                            if (escaping) {
                                current.append(token)
                                escaping = false
                            } else {
                                escaping = true
                            }
                        } else {
                            if (escaping) {
                                current.append("\\")
                                escaping = false
                            }
                            current.append(token)
                        }
                    }

                    else -> {
                        // Outside quotes an escape takes the whole next token literally, so a
                        // backslash before a space keeps the space inside the argument.
                        if (escaping) {
                            current.append(token)
                            escaping = false
                        } else if (token == "\\") {
                            escaping = true
                        } else if (token == "'") {
                            state = 1
                        } else if (token == "\"") {
                            state = 2
                        } else if (token == " ") {
                            // Runs of spaces add nothing extra, because current is empty and
                            // lastTokenQuoted was already reset.
                            if (lastTokenQuoted || current.length > 0) {
                                list.add(current.toString())
                                current.setLength(0)
                            }
                        } else {
                            current.append(token)
                        }
                        // The reset means a closing quote only marks the token immediately after
                        // it.
                        lastTokenQuoted = false
                    }
                }
            }
            if (lastTokenQuoted || current.length > 0) {
                list.add(current.toString())
            }
            // Checked after the final flush, so unclosed quotes or a trailing backslash throw
            // IllegalArgumentException instead of returning a partial list.
            require(state != 1 && state != 2) { "unbalanced quotes in $s" }
            require(!escaping) { "escape character following nothing in $s" }
            return list.toTypedArray()
        }

        @JvmStatic
        fun f(g: g72): b42 {
            // Only 3, 4 and 5 are accepted; 3 and 4 both build x32 and differ only in its
            // argument, 16 versus 32.
            return when (g.z()) {
                3 -> x32(16)
                4 -> x32(32)
                5 -> a42()
                else -> throw IllegalArgumentException(
                    "Unrecognized HPKE AEAD identifier",
                )
            }
        }

        @JvmStatic
        @Synchronized
        fun g(): ClassLoader? {
            // If i returns null, w stays null and the next call tries again.
            if (w == null) {
                w = i()
            }
            return w
        }

        @JvmStatic
        fun h(g: g72): xy {
            return when (g.A()) {
                3 -> xy()
                else -> throw IllegalArgumentException(
                    "Unrecognized HPKE KDF identifier",
                )
            }
        }

        @JvmStatic
        @Synchronized
        fun i(): ClassLoader? {
            var loader: ClassLoader? = null
            // A thread found once is reused; if k finds or creates none, i returns null and a
            // later call searches again.
            if (x == null) {
                x = k()
                if (x == null) {
                    return null
                }
            }
            // A SecurityException while reading the context loader leaves loader null.
            synchronized(x!!) {
                try {
                    loader = x!!.contextClassLoader
                } catch (e: SecurityException) {
                    val message = e.message.toString()
                    // The message is built but not logged.
                    if (message.length != 0) {
                        "Failed to get thread context classloader " + message
                    }
                }
            }
            return loader
        }

        @JvmStatic
        fun j(g: g72): gi0 {
            return when (g.B()) {
                3 -> gi0(xy(), 3)
                else -> throw IllegalArgumentException("Unrecognized HPKE KEM identifier")
            }
        }

        @JvmStatic
        @Synchronized
        fun k(): Thread? {
            // The search starts from the main looper thread's group; if that is null, no thread is
            // returned.
            val threadGroup = Looper.getMainLooper().thread.threadGroup ?: return null
            var thread: Thread? = null
            // Locking the Void class object uses a JVM-wide monitor shared by any other code that
            // locks the same class.
            synchronized(Void::class.java) {
                try {
                    val activeGroupCount = threadGroup.activeGroupCount()
                    val groups = arrayOfNulls<ThreadGroup>(activeGroupCount)
                    // enumerate with a plain array recurses, so matching groups at any depth below
                    // the main group are found.
                    threadGroup.enumerate(groups)
                    var group: ThreadGroup? = null
                    for (i in 0 until activeGroupCount) {
                        val candidate = groups[i]!!
                        if ("dynamiteLoader" == candidate.name) {
                            group = candidate
                            break
                        }
                    }
                    if (group == null) {
                        // A new group is created as a direct child of the main thread's group when
                        // no match exists.
                        group = ThreadGroup(threadGroup, "dynamiteLoader")
                    }
                    val activeCount = group.activeCount()
                    val threads = arrayOfNulls<Thread>(activeCount)
                    group.enumerate(threads)
                    for (i in 0 until activeCount) {
                        val candidate = threads[i]!!
                        if ("GmsDynamite" == candidate.name) {
                            thread = candidate
                            break
                        }
                    }
                    if (thread == null) {
                        val created = a_2(group)
                        thread = created
                        // The created thread starts with a null context class loader, and that
                        // value is what i later reads from it.
                        created.contextClassLoader = null
                        created.start()
                    }
                } catch (e: SecurityException) {
                    val message = e.message.toString()
                    // The message is built but not logged.
                    if (message.length != 0) {
                        "Failed to enumerate thread/threadgroup " + message
                    }
                }
            }
            return thread
        }
    }
}
