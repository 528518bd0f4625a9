/*
 * Builds a ProtobufEncoder from three registered encoders and checks its output as hex, then
 * checks the raw varint writer on its own. field() attaches the tag through ProtobufConfig;
 * Version goes through a value encoder, while Inner and Outer are written as messages.
 */
package proto.encoder

import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ValueEncoder
import com.google.firebase.encoders.proto.Protobuf
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayOutputStream

class ProtobufEncoderTest {
    class Inner(val n: Long)
    class Version(val major: Int)
    class Outer(val name: String, val id: Int, val inner: Inner?, val items: List<Any>, val version: Version?)

    private fun field(name: String, tag: Int) =
        FieldDescriptor.builder(name).withProperty(ProtobufConfig(tag, Protobuf.IntEncoding.DEFAULT)).build()

    private val encoder = ProtobufEncoder.Builder()
        .registerEncoder(Inner::class.java, ObjectEncoder<Inner> { inner, ctx -> ctx.add(field("n", 1), inner.n) })
        .registerEncoder(Version::class.java, ValueEncoder<Version> { version, ctx -> ctx.add("v${version.major}") })
        .registerEncoder(Outer::class.java, ObjectEncoder<Outer> { outer, ctx ->
            ctx.add(field("name", 1), outer.name).add(field("id", 2), outer.id).add(field("inner", 3), outer.inner)
                .add(field("items", 4), outer.items).add(field("version", 5), outer.version)
        })
        .let { ProtobufEncoder(it.objectEncoders, it.valueEncoders, it.fallbackEncoder) }

    /**
     * For a Byte argument %02x prints the unsigned byte, so -1 becomes "ff".
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    private fun encode(outer: Outer) = hex(ByteArrayOutputStream().also { encoder.encode(outer, it) }.toByteArray())

    /**
     * A key is the tag shifted left by 3, ORed with the wire type: (1<<3)|2 is 0a, (2<<3)|0 is 10
     * and (5<<3)|2 is 2a. 150 as a varint is 96 01, and "v2" is 76 32. The null inner and the
     * empty list write nothing.
     */
    @Test
    fun registeredMessageEncodesToProtobufBytes() {
        // name "ab" (tag 1, length-delimited), id 150 (tag 2, varint), version through its value encoder (tag 5)
        assertEquals("0a026162" + "109601" + "2a027632", encode(Outer("ab", 150, null, emptyList(), Version(2))))
    }

    /**
     * Field 3 is 1a with length 2, then 08 01. The list writes 20 01 and 20 00, keeping the zero,
     * and 22 00 for Inner(0). The values "" and 0 write nothing.
     */
    @Test
    fun nestedMessageIsLengthPrefixedAndRepeatedFieldsKeepZerosAndEmptyMessages() {
        assertEquals(
            "1a020801" + "2001" + "2000" + "2200",
            encode(Outer("", 0, Inner(1), listOf(1, 0, Inner(0)), null)),
        )
    }

    @Test
    fun defaultsAreSkippedAtFieldLevel() {
        // Inner(0) at field 3 writes nothing here, unlike inside the list above.
        assertEquals("", encode(Outer("", 0, Inner(0), emptyList(), null)))
    }

    @Test
    fun varintSizes() {
        // 300 is 0b100101100: its low seven bits 0x2c plus the continuation bit give ac, then 02
        // follows. -1 is written as five bytes.
        val cases = listOf(0 to "00", 127 to "7f", 128 to "8001", 300 to "ac02", -1 to "ffffffff0f")
        for ((value, expected) in cases) {
            val out = ByteArrayOutputStream()
            ProtobufWriter(out, emptyMap(), emptyMap(), NoEncoderFallback.INSTANCE).writeVarint32(value)
            assertEquals("varint32 $value", expected, hex(out.toByteArray()))
        }
        val out = ByteArrayOutputStream()
        ProtobufWriter(out, emptyMap(), emptyMap(), NoEncoderFallback.INSTANCE).writeVarint64(-1L)
        // As 64 bits, -1 needs nine bytes of seven bits each plus one final bit.
        assertEquals("ff".repeat(9) + "01", hex(out.toByteArray()))
    }
}
