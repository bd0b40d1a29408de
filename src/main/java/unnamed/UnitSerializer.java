/*
 * Serializer for Kotlin's Unit that delegates encoding, decoding and the descriptor to an object
 * serializer named kotlin.Unit. The untyped overrides cast to Unit or substitute it around the
 * typed helpers.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.ObjectSerializer;

@SerializerAnnotation
public final class UnitSerializer implements ElementSerializer {

    @NotNull
    public static final UnitSerializer INSTANCE = new UnitSerializer();

    private final ObjectSerializer<Unit> delegate = new ObjectSerializer<>("kotlin.Unit", Unit.INSTANCE);

   /**
    * The decoded value is ignored because Unit has a single instance, which deserialize returns
    * itself.
    */
   public void deserializeUnit(@NotNull Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      this.delegate.deserialize(decoder);
   }

   public void serialize(@NotNull Encoder encoder, @NotNull Unit value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");
      this.delegate.serialize(encoder, value);
   }

   @Override
   public Object deserialize(Decoder decoder) {
      this.deserializeUnit(decoder);
      return Unit.INSTANCE;
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      // The cast throws ClassCastException for any value that is not Unit.
      this.serialize(encoder, (Unit) value);
   }

   private UnitSerializer() {
   }

    @Override
    @NotNull
    public SerialDescriptor getDescriptor() {
        return this.delegate.getDescriptor();
    }
}
