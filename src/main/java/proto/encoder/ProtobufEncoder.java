/*
 * Entry point for protobuf encoding. A Builder collects object encoders and value encoders keyed
 * by class, and encode looks up the top-level object's encoder and runs it against a fresh
 * ProtobufWriter over the given stream. The writer gets all three encoder sources so that field
 * values are dispatched the same way.
 */
package proto.encoder;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.config.EncoderConfig;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Data encoding engine using protocol buffers on OutputStreams.
 */
public class ProtobufEncoder {

    /**
     * Looked up by exact runtime class, so a subclass of a registered type finds no encoder.
     */
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;

    public ProtobufEncoder(
            Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders,
            ObjectEncoder<Object> fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public void encode(Object obj, OutputStream output) throws IOException {
        // A null object writes nothing. A top-level object must have an object encoder, because
        // value encoders and the fallback are consulted only for fields.
        if (obj != null) {
            @SuppressWarnings("unchecked")
            ObjectEncoder<Object> objectEncoder =
                    (ObjectEncoder<Object>) objectEncoders.get(obj.getClass());
            if (objectEncoder == null) {
                throw new EncodingException("No encoder for " + obj.getClass());
            }
            ProtobufWriter encoder =
                    new ProtobufWriter(output, objectEncoders, valueEncoders, fallbackEncoder);
            objectEncoder.encode(obj, encoder);
        }
    }

    public static final class Builder implements EncoderConfig<Builder> {
        public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
        public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
        /**
         * Defaults to NoEncoderFallback, so a field value nothing else can handle makes encoding
         * fail.
         */
        public ObjectEncoder<Object> fallbackEncoder = NoEncoderFallback.INSTANCE;

        @Override
        public <U> Builder registerEncoder(
                Class<U> type,
                ObjectEncoder<? super U> encoder) {
            // Removing the type from the other map keeps it in one map only, so the later
            // registration for a class wins.
            objectEncoders.put(type, encoder);
            valueEncoders.remove(type);
            return this;
        }

        /** The same the other way round: the value encoder replaces an object encoder. */
        @Override
        public <U> Builder registerEncoder(
                Class<U> type,
                ValueEncoder<? super U> encoder) {
            valueEncoders.put(type, encoder);
            objectEncoders.remove(type);
            return this;
        }
    }
}
