/*
 * Wraps a UnaryFunction so it can be registered as a LiveDataObserver, passing each onChanged
 * value straight to the function. Equality and hash code come from the wrapped function alone. Two
 * wrappers built around the same function therefore compare equal and hash alike.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.fragment;

import unnamed.FunctionDelegateHolder;
import unnamed.Function;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LiveDataObserver;
import unnamed.Nullable;
import unnamed.NotNull;
import unnamed.UnaryFunction;

final class FunctionObserver implements LiveDataObserver, FunctionDelegateHolder {
    private final UnaryFunction function;

    FunctionObserver(UnaryFunction function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Only objects that are both an observer and a delegate holder can be equal; anything else
        // is rejected before the delegates are compared.
        if (!(obj instanceof LiveDataObserver) || !(obj instanceof FunctionDelegateHolder)) {
            return false;
        }
        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionDelegateHolder) obj).getFunctionDelegate());
    }

    @Override
    @NotNull
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
