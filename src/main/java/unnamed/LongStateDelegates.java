/*
 * Property-delegate helpers for long-valued Compose snapshot state. getValue and setValue forward
 * to the state's long accessors and ignore the owner and property arguments, and
 * mutableLongStateOf creates the nh9 state that setValue writes to.
 */
package unnamed;

import androidx.compose.runtime.ActualAndroid_androidKt;
import androidx.compose.runtime.snapshots.StateFactoryMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class LongStateDelegates {
    public static final long getValue(@NotNull i48 state, @Nullable Object thisRef, @NotNull v97<?> property) {
        return state.getLongValue();
    }

    public static final void setValue(@NotNull nh9 state, @Nullable Object thisRef, @NotNull v97<?> property, long value) {
        state.setLongValue(value);
    }

    @StateFactoryMarker
    @NotNull
    public static final nh9 mutableLongStateOf(long value) {
        return ActualAndroid_androidKt.createSnapshotMutableLongState(value);
    }
}
