/*
 * Helpers for Compose float state: getValue and setValue read and write the primitive float
 * directly, ignoring the receiver and property arguments, and mutableFloatStateOf creates the
 * state through the Android snapshot factory.
 */
package unnamed;

import androidx.compose.runtime.ActualAndroid_androidKt;

final class FloatStateDelegateKt {
    public static final float getValue(@NotNull FloatState state, @Nullable Object obj, @NotNull KProperty<?> kProperty) {
        return state.getFloatValue();
    }

    public static final void setValue(@NotNull MutableFloatState state, @Nullable Object obj, @NotNull KProperty<?> kProperty, float v) {
        state.setFloatValue(v);
    }

    @FactoryMarker
    @NotNull
    public static final MutableFloatState mutableFloatStateOf(float value) {
        MutableFloatState createSnapshotMutableFloatState;
        createSnapshotMutableFloatState = ActualAndroid_androidKt.createSnapshotMutableFloatState(value);
        return createSnapshotMutableFloatState;
    }
}
