/*
 * Singleton serializer that writes and reads a value as a primitive short, described under the
 * name kotlin.Short.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

@ApiMarker
public final class ShortSerializer implements KSerializer {

    @NotNull
    public static final ShortSerializer INSTANCE = new ShortSerializer();

    @NotNull
    private static final SerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Short", PrimitiveKind.SHORT.INSTANCE);

    private ShortSerializer() {
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // The generic entry point narrows any Number to short, so an Integer of 70000 wraps to
        // 4464; a value that is not a Number throws ClassCastException.
        serialize(encoder, ((Number) value).shortValue());
    }

    @Override
    @NotNull
    public Short deserialize(@NotNull Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // Boxes the decoded primitive, because the generic contract returns an object.
        return Short.valueOf(decoder.decodeShort());
    }

    /**
     * Primitive overload used by the generic entry point; it checks the encoder for null before
     * writing.
     */
    public void serialize(@NotNull Encoder encoder, short value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        encoder.encodeShort(value);
    }

    @Override
    @NotNull
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
