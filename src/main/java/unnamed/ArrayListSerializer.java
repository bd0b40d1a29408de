/*
 * Describes an ArrayList whose elements use the given descriptor, under the fixed serial name
 * kotlin.collections.ArrayList.
 */
package unnamed;

public final class ArrayListSerializer extends CollectionDescriptor {
    public ArrayListSerializer(@NotNull kotlinx.serialization.descriptors.SerialDescriptor elementDesc) {
        super(elementDesc, null);
        // The null check runs only after super.
        KotlinIntrinsics.checkNotNullParameter(elementDesc, "elementDesc");
    }

    @Override
    @NotNull
    public String getSerialName() {
        return "kotlin.collections.ArrayList";
    }
}
