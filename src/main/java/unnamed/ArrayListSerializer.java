package unnamed;

public final class ArrayListSerializer extends CollectionDescriptor {
    public ArrayListSerializer(@NotNull kotlinx.serialization.descriptors.SerialDescriptor elementDesc) {
        KotlinIntrinsics.checkNotNullParameter(elementDesc, "elementDesc");
        super(elementDesc, null);
    }

    @Override
    @NotNull
    public String getSerialName() {
        // Fixed name, reported by every instance whatever the element descriptor.
        return "kotlin.collections.ArrayList";
    }
}
