/*
 * Map descriptor under the kotlin.collections.LinkedHashMap serial name. The key and value
 * descriptors each pass through checkedParameter, which runs a not-null check named after the
 * parameter before handing the value to the super constructor.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class LinkedHashMapDescriptor extends MapLikeDescriptor {
    public LinkedHashMapDescriptor(@NotNull SerialDescriptor keyDesc, @NotNull SerialDescriptor valueDesc) {
        super("kotlin.collections.LinkedHashMap", checkedParameter(keyDesc, "keyDesc"), checkedParameter(valueDesc, "valueDesc"), null);
    }

    private static SerialDescriptor checkedParameter(SerialDescriptor value, String name) {
        KotlinIntrinsics.checkNotNullParameter(value, name);
        return value;
    }
}
