/*
 * A StateHolder whose state objects all use one fixed mutation policy. When asked for updated
 * state, it writes the new value into the composer's current state if that is a MutableState, and
 * otherwise creates a fresh state from the value and the stored policy.
 */
package unnamed;

@StabilityInferred(parameters = 2)
public final class PolicyMutableState<T> extends StateHolder<T> {
    public static final int $stable = 0;

    @NotNull
    private final MutationPolicy<T> policy;

    public PolicyMutableState(@NotNull MutationPolicy<T> policy, @NotNull Function0<? extends T> valueProvider) {
        super(valueProvider);
        this.policy = policy;
    }

    @Override // unnamed.StateHolder
    @NotNull
    public State2<T> updatedStateOf$runtime_release(T value, @Nullable State2<? extends T> currentStateForComposer) {
        State2<T> mutableStateOf;
        // Reusing the existing object keeps the same state instance across updates; a null or
        // non-mutable current state falls through to creation.
        if (currentStateForComposer != null && (currentStateForComposer instanceof MutableState)) {
            mutableStateOf = (MutableState) currentStateForComposer;
            ((MutableState) mutableStateOf).setValue(value);
        } else {
            mutableStateOf = androidx.compose.runtime.a0.mutableStateOf(value, this.policy);
        }
        return mutableStateOf;
    }
}
