/*
 * Default fallback encoder for values that match no built-in type or registered encoder; it always
 * fails with an EncodingException naming the value's class.
 */
package proto.encoder;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class NoEncoderFallback implements ObjectEncoder<Object> {
  public static final NoEncoderFallback INSTANCE = new NoEncoderFallback();

  @Override
  public void encode(Object data, ObjectEncoderContext ctx) {
    throw new EncodingException(
            "Couldn't find encoder for type " + data.getClass().getCanonicalName());
  }
}
