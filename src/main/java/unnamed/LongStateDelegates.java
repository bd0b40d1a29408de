package unnamed;

import androidx.compose.runtime.ActualAndroid_androidKt;

final class LongStateDelegates {
    /**
     * Both accessors ignore thisRef and property and go straight to the state's long value.
     */
    public static final long getValue(@y3a i48 state, @m6a Object thisRef, @y3a v97<?> property) {
        return state.getLongValue();
    }

    public static final void setValue(@y3a nh9 state, @m6a Object thisRef, @y3a v97<?> property, long value) {
        state.setLongValue(value);
    }

    @jie
    @y3a
    public static final nh9 mutableLongStateOf(long value) {
        return ActualAndroid_androidKt.createSnapshotMutableLongState(value);
    }
}
