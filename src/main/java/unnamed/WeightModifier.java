/*
 * A modifier node that holds a mutable weight and fill flag. When asked for parent data, it writes
 * these two values into a WeightParentData for the child.
 */
package unnamed;

import androidx.compose.ui.Modifier;

@StabilityInferred(parameters = 0)
public final class WeightModifier extends Modifier.Node implements ParentDataModifier {
    public static final int $stable = 8;
    private boolean fill;
    private float weight;

    @Override
    @NotNull
    public WeightParentData modifyParentData(@NotNull Density $this$modifyParentData, @Nullable Object parentData) {
        // Reuses a WeightParentData produced earlier in the modifier chain, or creates one with
        // default values. Only weight and fill are overwritten, so other fields set earlier are
        // kept.
        WeightParentData weightChildData = parentData instanceof WeightParentData ? (WeightParentData) parentData : null;
        if (weightChildData == null) {
            weightChildData = new WeightParentData(0.0f, false, null, 7, null);
        }
        weightChildData.setWeight(this.weight);
        weightChildData.setFill(this.fill);
        return weightChildData;
    }

    public WeightModifier(float weight, boolean fill) {
        this.weight = weight;
        this.fill = fill;
    }

    public final boolean getFill() {
        return this.fill;
    }

    public final float getWeight() {
        return this.weight;
    }

    public final void setFill(boolean fill) {
        this.fill = fill;
    }

    /**
     * Changes take effect in the next modifyParentData call, which reads the fields rather than
     * cached values.
     */
    public final void setWeight(float weight) {
        this.weight = weight;
    }
}
