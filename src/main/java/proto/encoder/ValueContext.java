/*
 * Turns the single value a value encoder writes into one protobuf field write. Each add overload
 * calls markEncoded, forwards to the writer with the current field and skipDefault, and returns
 * this context. Strings, floats, doubles and byte arrays go through encodeObject, ints and
 * booleans through encodeVarintField, and longs through encodeLongField.
 */
package proto.encoder;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoderContext;
import java.io.IOException;

/**
 * The context a value encoder writes its one value into. ProtobufWriter sets encoded, field and
 * skipDefault before each use; the value goes out through the writer as that field.
 */
public final class ValueContext implements ValueEncoderContext {
  public boolean encoded = false;
  public FieldDescriptor field;
  public boolean skipDefault;
  public final ProtobufWriter writer;

  public ValueContext(ProtobufWriter writer) {
    this.writer = writer;
  }

  /**
   * Runs before every write, so a second add on the same context throws EncodingException before
   * the writer sees a second value. encoded stays true until it is reset.
   */
  public void markEncoded() {
    if (encoded) {
      throw new EncodingException("A value encoder writes one value only");
    }
    encoded = true;
  }

  @Override
  public ValueEncoderContext add(String value) throws IOException {
    markEncoded();
    writer.encodeObject(field, value, skipDefault);
    return this;
  }

  @Override
  public ValueEncoderContext add(float value) throws IOException {
    markEncoded();
    writer.encodeObject(field, value, skipDefault);
    return this;
  }

  @Override
  public ValueEncoderContext add(double value) throws IOException {
    markEncoded();
    writer.encodeObject(field, value, skipDefault);
    return this;
  }

  @Override
  public ValueEncoderContext add(int value) throws IOException {
    markEncoded();
    writer.encodeVarintField(field, value, skipDefault);
    return this;
  }

  @Override
  public ValueEncoderContext add(long value) throws IOException {
    markEncoded();
    writer.encodeLongField(field, value, skipDefault);
    return this;
  }

  @Override
  public ValueEncoderContext add(boolean value) throws IOException {
    markEncoded();
    // A boolean goes out as the varint 1 for true and 0 for false.
    writer.encodeVarintField(field, value ? 1 : 0, skipDefault);
    return this;
  }

  @Override
  public ValueEncoderContext add(byte[] value) throws IOException {
    markEncoded();
    writer.encodeObject(field, value, skipDefault);
    return this;
  }
}
