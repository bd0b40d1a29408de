/*
 * Adapts a Kotlin one-argument function into a LiveData Observer that hands each changed value to
 * that function. Equality and hashing both go through the wrapped function, so two observers
 * around the same function compare equal and hash alike.
 */
package com.evtetec.android.feature.mympvertical.deletedialog;

import androidx.lifecycle.Observer;
import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        super();
        // A null function is rejected here, at construction, with Kotlin's null-check exception.
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object p0) {
        function.invoke(p0);
    }

    @Override
    public final boolean equals(@Nullable Object other) {

        // Equals any object that is both an Observer and a FunctionAdapter whose delegate equals
        // this function, which is consistent with hashCode.
        return other instanceof Observer &&
                other instanceof FunctionAdapter &&
                Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());

    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }

    @Override
    @NotNull
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }
}
