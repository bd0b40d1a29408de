/*
 * Immutable message holding up to three detail parts, copied once from a ModelInfoBuilder at
 * construction. Each getter is tagged with its field number (1, 2 and 50) and may return null when
 * the builder left that part unset.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zziv;

@TaggedMessage
public final class ModelInfo {
    private final PrimaryDetails primary;
    private final zziv secondary;
    private final TertiaryDetails tertiary;

    /**
     * Each part is read through the builder's static accessors into final fields, so later
     * reassignments in the builder do not affect this instance.
     */
    ModelInfo(ModelInfoBuilder builder, BuilderMarker marker) {
        this.primary = ModelInfoBuilder.getPrimary(builder);
        this.secondary = ModelInfoBuilder.getSecondary(builder);
        this.tertiary = ModelInfoBuilder.getTertiary(builder);
    }

    @FieldNumber(number = 50)
    @Nullable
    public final TertiaryDetails getTertiary() {
        return this.tertiary;
    }

    @FieldNumber(number = 2)
    @Nullable
    public final zziv getSecondary() {
        return this.secondary;
    }

    @FieldNumber(number = 1)
    @Nullable
    public final PrimaryDetails getPrimary() {
        return this.primary;
    }
}
