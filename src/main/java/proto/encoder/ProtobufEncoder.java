package proto.encoder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Data encoding engine using protocol buffers on OutputStreams.
 */
public class ProtobufEncoder {

    public final Map<Class<?>, q9.e_2<?>> objectEncoders;
    public final Map<Class<?>, q9.g_2<?>> valueEncoders;
    public final q9.e_2<Object> fallbackEncoder;

    public ProtobufEncoder(
            Map<Class<?>, q9.e_2<?>> objectEncoders,
            Map<Class<?>, q9.g_2<?>> valueEncoders,
            q9.e_2<Object> fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * A null object writes nothing. The top-level type must have an object encoder; value encoders
     * and the fallback apply only to nested fields. Each call gets its own ProtobufWriter, so no
     * output or context state is shared between calls.
     */
    public void encode(Object obj, OutputStream output) throws IOException {
        if (obj != null) {
            @SuppressWarnings("unchecked")
            q9.e_2<Object> objectEncoder =
                    (q9.e_2<Object>) objectEncoders.get(obj.getClass());
            if (objectEncoder == null) {
                throw new q9.c_2("No encoder for " + obj.getClass());
            }
            ProtobufWriter encoder =
                    new ProtobufWriter(output, objectEncoders, valueEncoders, fallbackEncoder);
            objectEncoder.a(obj, encoder);
        }
    }

    public static final class Builder implements r9.b_2 {
        public final Map<Class<?>, q9.e_2<?>> objectEncoders = new HashMap<>();
        public final Map<Class<?>, q9.g_2<?>> valueEncoders = new HashMap<>();
        public q9.e_2<Object> fallbackEncoder = NoEncoderFallback.INSTANCE;

        /**
         * Registering an object encoder removes any value encoder for the same type, so
         * encodeObject's object-encoder lookup is the one used.
         */
        @Override
        public r9.b_2 a(
                Class type,
                q9.e_2 encoder) {
            objectEncoders.put(type, encoder);
            valueEncoders.remove(type);
            return this;
        }
    }
}
