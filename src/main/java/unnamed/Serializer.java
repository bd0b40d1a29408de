/*
 * Declares how to read a T from a kotlinx Decoder, along with the descriptor of its serial form.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Serializer<T> {
    @NotNull
    kotlinx.serialization.descriptors.SerialDescriptor getDescriptor();

    T deserialize(@NotNull kotlinx.serialization.encoding.Decoder decoder);
}
