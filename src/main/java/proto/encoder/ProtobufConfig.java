/*
 * Hand-built instance of the @Protobuf annotation, so a FieldDescriptor property can carry a field
 * tag without an annotated member. Only the tag is kept: the encoding argument is not stored, and
 * intEncoding always reports DEFAULT.
 */
package proto.encoder;

import com.google.firebase.encoders.proto.Protobuf;
import java.lang.annotation.Annotation;

public final class ProtobufConfig implements Protobuf {

  /**
   * ProtobufWriter turns this into each field key it writes, as tag << 3 combined with a wire
   * type.
   */
  public final int tag;

  public ProtobufConfig(int tag, Protobuf.IntEncoding encoding) {
    this.tag = tag;
  }

  @Override
  public int tag() {
    return tag;
  }

  @Override
  public Protobuf.IntEncoding intEncoding() {
    return Protobuf.IntEncoding.DEFAULT;
  }

  @Override
  public Class<? extends Annotation> annotationType() {
    return Protobuf.class;
  }

  @Override
  public int hashCode() {
    return 0
        ^ ((127 * "tag".hashCode()) ^ tag)
        + ((127 * "intEncoding".hashCode()) ^ Protobuf.IntEncoding.DEFAULT.hashCode());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Protobuf)) {
      return false;
    }
    Protobuf other = (Protobuf) o;
    return tag == ((ProtobufConfig) other).tag
        && Protobuf.IntEncoding.DEFAULT.equals(Protobuf.IntEncoding.DEFAULT);
  }

  @Override
  public String toString() {
    return "@com.google.firebase.encoders.proto.Protobuf"
        + "("
        + "tag="
        + tag
        + "intEncoding="
        + Protobuf.IntEncoding.DEFAULT
        + ")";
  }
}
