/*
 * StateHolder variant that takes a value factory, passed on to the superclass, and decides how a
 * state is refreshed when a new value arrives.
 */
package unnamed;

@StabilityInferred(parameters = 2)
public final class StructuralState<T> extends StateHolder<T> {
    public static final int $stable = 0;

    public StructuralState(@NotNull Function0<? extends T> function0) {
        super(function0);
    }

    // Reuses the previous state while it still holds an equal value.
    @Override
    @NotNull
    public State<T> updatedStateOf$runtime_release(T t, @Nullable State<? extends T> state) {
        // areEqual compares with equals and accepts nulls, so a previous state holding 5 and a new
        // value of 5 keep the old object, while a null previous state always yields a new
        // ImmutableState.
        if (state == null || !KotlinIntrinsics.areEqual(state.getValue(), t)) {
            return new ImmutableState<>(t);
        }
        return (State<T>) state;
    }
}
