package proto.encoder;

/**
 * Default fallback: any type with no registered encoder fails with its class name.
 */
public final class NoEncoderFallback implements q9.e_2<Object> {
  public static final NoEncoderFallback INSTANCE = new NoEncoderFallback();

  @Override
  public void a(Object data, q9.f_2 ctx) {
    throw new q9.c_2(
            "Couldn't find encoder for type " + data.getClass().getCanonicalName());
  }
}
