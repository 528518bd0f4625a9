/*
 * Implements the context that object encoders write into, emitting protobuf wire format. Each
 * field is a varint key of tag << 3 plus a wire type, followed by a varint, a fixed-width
 * little-endian number or a length-prefixed payload. encodeObject dispatches each value by type,
 * and nested messages go through encodeMessage. encodeMessage runs the message's encoder once into
 * a ByteCountingStream to learn its length, then again into the real stream. output is swapped
 * during the first pass and restored after it, so encoders must write only through this context
 * and produce the same bytes both times.
 */
package proto.encoder;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.proto.ProtoEnum;
import com.google.firebase.encoders.proto.Protobuf;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

/**
 * Encoder writing objects to an OutputStream using protocol buffer encoding constraints.
 */
public final class ProtobufWriter implements ObjectEncoderContext {

  public static final Charset UTF_8 = Charset.forName("UTF-8");

  /** Descriptor of protobuf key field */
  public static final FieldDescriptor KEY_DESC;

  /** Descriptor of protobuf value field */
  public static final FieldDescriptor VALUE_DESC;

  static {
    Protobuf.IntEncoding encoding = Protobuf.IntEncoding.DEFAULT;
    Annotation keyConfig = new ProtobufConfig(1, encoding);
    // Map entries are encoded as a message with the key at tag 1 and the value at tag 2.
    KEY_DESC = FieldDescriptor.builder("key").withProperty(keyConfig).build();
    Annotation valueConfig = new ProtobufConfig(2, encoding);
    VALUE_DESC = FieldDescriptor.builder("value").withProperty(valueConfig).build();
  }

  /**
   * OutputStream to write encoded data to.
   *
   * <p>Note: Be careful about unintended recursion when set, directly or indirectly, by
   *     encodeMessage.
   */
  public OutputStream output;

  public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
  public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
  public final ObjectEncoder<Object> fallbackEncoder;

  /** encoder that acts on map entry and reuses key/value descriptors above to encode. */
  public static final ObjectEncoder<Map.Entry<Object, Object>> MAP_ENTRY_ENCODER =
      (obj, ctx) -> ctx.add(KEY_DESC, obj.getKey()).add(VALUE_DESC, obj.getValue());

  /**
   * One context reused for every value-encoder call; encodeObject sets its field, skipDefault and
   * encoded flag before each call.
   */
  public final ValueContext valueContext = new ValueContext(this);

  /** Creates a ProtobufWriter with given message encoders. */
  public ProtobufWriter(
      OutputStream output,
      Map<Class<?>, ObjectEncoder<?>> objectEncoders,
      Map<Class<?>, ValueEncoder<?>> valueEncoders,
      ObjectEncoder<Object> fallbackEncoder) {
    this.output = output;
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
  }

  @Override
  public ObjectEncoderContext add(FieldDescriptor field, Object value)
      throws IOException {
    // Defaults are skipped here: null, empty strings or bytes, zero numbers and messages that
    // encode to nothing write no bytes.
    return encodeObject(field, value, true);
  }

  @Override
  public ObjectEncoderContext add(FieldDescriptor field, boolean value)
      throws IOException {
    // false encodes as 0 and is therefore skipped; true writes the key and then 1.
    encodeVarintField(field, (value) ? 1 : 0, true);
    return this;
  }

  @Override
  public ObjectEncoderContext add(FieldDescriptor field, int value)
      throws IOException {
    // writeVarint32 treats a negative int as unsigned 32 bits, so -1 takes five bytes.
    encodeVarintField(field, value, true);
    return this;
  }

  @Override
  public ObjectEncoderContext add(FieldDescriptor field, long value)
      throws IOException {
    encodeLongField(field, value, true);
    return this;
  }

  @Override
  public ObjectEncoderContext add(FieldDescriptor field, float value)
      throws IOException {
    // Boxed and sent through encodeObject's Float branch, which writes a fixed four-byte field.
    return encodeObject(field, value, true);
  }

  @Override
  public ObjectEncoderContext add(FieldDescriptor field, double value)
      throws IOException {
    // Boxed and sent through encodeObject's Double branch, which writes a fixed eight-byte field.
    return encodeObject(field, value, true);
  }

  /** A bare name carries no @Protobuf tag, so these throw unless the value is skipped. */
  @Override
  public ObjectEncoderContext add(String name, Object value) throws IOException {
    return add(FieldDescriptor.of(name), value);
  }

  @Override
  public ObjectEncoderContext add(String name, double value) throws IOException {
    return add(FieldDescriptor.of(name), value);
  }

  @Override
  public ObjectEncoderContext add(String name, int value) throws IOException {
    return add(FieldDescriptor.of(name), value);
  }

  @Override
  public ObjectEncoderContext add(String name, long value) throws IOException {
    return add(FieldDescriptor.of(name), value);
  }

  @Override
  public ObjectEncoderContext add(String name, boolean value) throws IOException {
    return add(FieldDescriptor.of(name), value);
  }

  /** Writes the value's own fields into the current message, through its object encoder. */
  @Override
  public ObjectEncoderContext inline(Object value) throws IOException {
    // A fresh encoder writes to the current output, so inside encodeMessage's counting pass the
    // inlined bytes are counted too; the value needs a registered object encoder or this throws.
    new ProtobufEncoder(objectEncoders, valueEncoders, fallbackEncoder).encode(value, output);
    return this;
  }

  @Override
  public ObjectEncoderContext nested(String name) {
    return nested(FieldDescriptor.of(name));
  }

  /** A nested message needs its length before its fields: register an object encoder instead. */
  @Override
  public ObjectEncoderContext nested(FieldDescriptor field) {
    throw new EncodingException("nested() is not supported by protobuf encoding");
  }

  public ObjectEncoderContext encodeObject(
      FieldDescriptor field, Object value, boolean skipDefault) throws IOException {
    // Null writes nothing, even as a collection element.
    if (value == null) {
      return this;
    }
    // Order is important with more specific types coming before less specific types.
    if (value instanceof CharSequence) {
      CharSequence chars = (CharSequence) value;
      // Wire type 2, then the UTF-8 byte length and the bytes; "hi" at tag 1 gives 0A 02 68 69,
      // and "é" counts as two bytes, not one char.
      if (skipDefault && chars.length() == 0) {
        return this;
      }
      writeVarint32((tagOf(field) << 3) | 2);
      byte[] bytes = chars.toString().getBytes(UTF_8);
      writeVarint32(bytes.length);
      output.write(bytes);
      return this;
    }
    if (value instanceof Collection) {
      // Each element becomes a repeated field under the same tag, with defaults kept, so an empty
      // string element is still written; an empty collection writes nothing.
      for (Object obj : (Collection<?>) value) {
        encodeObject(field, obj, /* skipDefault= */false);
      }
      return this;
    }
    if (value instanceof Map) {
      // ProtobufWriter encodes maps as repeated fields of the entry message - we reuse existing
      // logic by adding the key and value individually using a custom ObjectEncoder.
      @SuppressWarnings("unchecked")
      Map<Object, Object> map = (Map<Object, Object>) value;
      for (Map.Entry<Object, Object> entry : map.entrySet()) {
        // With skipDefault false, an entry whose key and value are both defaults is still written,
        // as a message of length 0.
        encodeMessage(MAP_ENTRY_ENCODER, field, entry, /* skipDefault= */false);
      }
      return this;
    }

    if (value instanceof Double) {
      double doubleValue = (double) value;
      // Wire type 1 with eight little-endian bytes; -0.0 compares equal to 0, so it is skipped
      // along with 0.0 when skipDefault is set.
      if (!skipDefault || doubleValue != 0) {
        writeVarint32((tagOf(field) << 3) | 1);
        output.write(littleEndianBuffer(8).putDouble(doubleValue).array());
      }
      return this;
    }
    if (value instanceof Float) {
      float floatValue = (float) value;
      // Wire type 5 with four little-endian bytes, skipped on zero in the same way as doubles.
      if (!skipDefault || floatValue != 0) {
        writeVarint32((tagOf(field) << 3) | 5);
        output.write(littleEndianBuffer(4).putFloat(floatValue).array());
      }
      return this;
    }
    // Any other Number, such as a boxed Integer or Long, becomes a varint of its long value; a
    // boxed -1 therefore takes ten bytes, against five through the int overload.
    if (value instanceof Number) {
      encodeLongField(field, ((Number) value).longValue(), skipDefault);
      return this;
    }
    if (value instanceof Boolean) {
      encodeVarintField(field, ((boolean) value) ? 1 : 0, skipDefault);
      return this;
    }
    if (value instanceof byte[]) {
      byte[] bytes = (byte[]) value;
      // Same layout as strings, with the raw bytes and no charset step.
      if (skipDefault && bytes.length == 0) {
        return this;
      }
      writeVarint32((tagOf(field) << 3) | 2);
      writeVarint32(bytes.length);
      output.write(bytes);
      return this;
    }

    // Checked only after the built-in types, so an encoder registered for String or Integer is
    // never reached from here.
    @SuppressWarnings("unchecked")
    ObjectEncoder<Object> objectEncoder =
        (ObjectEncoder<Object>) objectEncoders.get(value.getClass());
    if (objectEncoder != null) {
      encodeMessage(objectEncoder, field, value, skipDefault);
      return this;
    }

    @SuppressWarnings("unchecked")
    ValueEncoder<Object> valueEncoder =
        (ValueEncoder<Object>) valueEncoders.get(value.getClass());
    if (valueEncoder != null) {
      // The value encoder writes through valueContext; encodeObject itself writes nothing for this
      // value.
      valueContext.encoded = false;
      valueContext.field = field;
      valueContext.skipDefault = skipDefault;
      valueEncoder.encode(value, valueContext);
      return this;
    }

    // ProtoEnum values use their declared number and plain enums their ordinal; both always skip
    // 0, even inside a collection.
    if (value instanceof ProtoEnum) {
      encodeVarintField(field, ((ProtoEnum) value).getNumber(), /* skipDefault= */true);
      return this;
    }

    if (value instanceof Enum<?>) {
      encodeVarintField(field, ((Enum<?>) value).ordinal(), /* skipDefault= */true);
      return this;
    }

    // Anything left is encoded by fallbackEncoder as a nested message; with the default
    // NoEncoderFallback this throws.
    encodeMessage(fallbackEncoder, field, value, skipDefault);

    return this;
  }

  public ProtobufWriter encodeVarintField(
      FieldDescriptor field, int value, boolean skipDefault) throws IOException {
    if (skipDefault && value == 0) {
      return this;
    }
    // Wire type 0, so the key is just tag << 3; tag 3 with value 150 writes 18 96 01.
    writeVarint32(((ProtobufConfig) protobufConfigOf(field)).tag << 3);
    writeVarint32(value);
    return this;
  }

  public ProtobufWriter encodeLongField(
      FieldDescriptor field, long value, boolean skipDefault) throws IOException {
    if (skipDefault && value == 0) {
      return this;
    }
    ProtobufConfig protoConfig = (ProtobufConfig) protobufConfigOf(field);
    writeVarint32(protoConfig.tag << 3);
    writeVarint64(value);
    return this;
  }

  public final <T> ProtobufWriter encodeMessage(
      ObjectEncoder<T> objectEncoder, FieldDescriptor field, T value, boolean skipDefault)
      throws IOException {
    long size;
    // First pass: output becomes a counting stream, so the encoder's bytes are measured but not
    // kept, and the finally restores the real stream even if the encoder throws.
    try (ByteCountingStream counter = new ByteCountingStream()) {
      OutputStream prevOutput = output;
      output = counter;
      try {
        objectEncoder.encode(value, this);
      } finally {
        output = prevOutput;
      }
      size = counter.bytesWritten;
    }

    // A message that encodes to nothing is dropped only when skipping defaults; in collections and
    // map entries it is still written with length 0.
    if (skipDefault && size == 0) {
      return this;
    }
    writeVarint32((tagOf(field) << 3) | 2);
    // The encoder then runs again for real; since each nested level repeats both passes, an
    // encoder at nesting depth d runs 2^d times.
    writeVarint64(size);
    objectEncoder.encode(value, this);
    return this;
  }

  /**
   * Throws EncodingException when the descriptor has no Protobuf entry.
   */
  public static Protobuf protobufConfigOf(FieldDescriptor descriptor) {
    Protobuf protoConfig = descriptor.getProperty(Protobuf.class);
    if (protoConfig == null) {
      throw new EncodingException(
          "Field has no @Protobuf config");
    }
    return protoConfig;
  }

  public static int tagOf(final FieldDescriptor descriptor) {
    return ((ProtobufConfig) protobufConfigOf(descriptor)).tag;
  }

  public static ByteBuffer littleEndianBuffer(int capacity) {
    // Protobuf fixed-width fields are little-endian, hence this byte order for the double and
    // float branches.
    return ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN);
  }

  public final void writeVarint32(int value) throws IOException {
    while (true) {
      // Writes seven bits per byte, low bits first, setting the top bit on all but the last; 300
      // becomes AC 02, and the unsigned shift makes any negative int take five bytes.
      if ((value & ~0x7F) == 0) {
        output.write(value & 0x7F);
        return;
      } else {
        output.write((value & 0x7F) | 0x80);
        value >>>= 7;
      }
    }
  }

  public final void writeVarint64(long value) throws IOException {
    while (true) {
      // Same scheme over 64 bits, so any negative long takes ten bytes.
      if ((value & ~0x7FL) == 0L) {
        output.write((int) value & 0x7F);
        return;
      } else {
        output.write(((int) value & 0x7F) | 0x80);
        value >>>= 7;
      }
    }
  }
}
