/*
 * Static entry points that forward, unchanged, to FloatStateDelegateKt: a factory for a mutable
 * float state, and the getter and setter used when such a state backs a delegated property.
 */
package unnamed;

public final class FloatStateKt {

    public static final float getValue(@NotNullValue FloatValueState $this$getValue, @NullableValue Object thisObj, @NotNullValue PropertyReference<?> property) {
        return FloatStateDelegateKt.getValue($this$getValue, thisObj, property);
    }

    @FactoryMarker
    @NotNullValue
    public static final MutableFloatValueState mutableFloatStateOf(float value) {
        return FloatStateDelegateKt.mutableFloatStateOf(value);
    }

    public static final void setValue(@NotNullValue MutableFloatValueState $this$setValue, @NullableValue Object thisObj, @NotNullValue PropertyReference<?> property, float value) {
        FloatStateDelegateKt.setValue($this$setValue, thisObj, property, value);
    }

}
