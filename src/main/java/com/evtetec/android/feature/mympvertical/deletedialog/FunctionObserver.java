package com.evtetec.android.feature.mympvertical.deletedialog;

import kotlin.jvm.internal.Intrinsics;
import unnamed.bj5;
import unnamed.bk5;
import unnamed.j9a;
import unnamed.m6a;
import unnamed.tj5;
import unnamed.y3a;

/**
 * Forwards every onChanged value to the wrapped function.
 */
final class FunctionObserver implements j9a, bk5 {
    private final bj5 function;

    FunctionObserver(bj5 function) {
        super();
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object p0) {
        function.invoke(p0);
    }

    @Override
    public final boolean equals(@m6a Object other) {

        // Equality and hashCode both depend on the wrapped function, so two wrappers around the
        // same function count as equal.
        return other instanceof j9a &&
                other instanceof bk5 &&
                Intrinsics.areEqual(this.getFunctionDelegate(), ((bk5) other).getFunctionDelegate());

    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }

    @Override
    @y3a
    public final tj5<?> getFunctionDelegate() {
        return this.function;
    }
}
