package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class LinkedHashMapDescriptor extends MapLikeDescriptor {
    public LinkedHashMapDescriptor(@NotNull SerialDescriptor keyDesc, @NotNull SerialDescriptor valueDesc) {
        KotlinIntrinsics.checkNotNullParameter(keyDesc, "keyDesc");
        KotlinIntrinsics.checkNotNullParameter(valueDesc, "valueDesc");
        // A null keyDesc or valueDesc fails, naming that parameter, before the base descriptor is
        // built.
        super("kotlin.collections.LinkedHashMap", keyDesc, valueDesc, null);
    }
}
