package com.evtetec.android.feature.instantmatch.activity;

import kotlin.jvm.internal.Intrinsics;
import unnamed.bj5;
import unnamed.bk5;
import unnamed.j9a;
import unnamed.m6a;
import unnamed.tj5;
import unnamed.y3a;

/**
 * Adapts a bj5 function to j9a: every onChanged value is passed straight to the function.
 */
final class FunctionObserverAdapter implements j9a, bk5 {

    private final bj5 function;

    FunctionObserverAdapter(bj5 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    /**
     * Adapters are equal when the other object is both j9a and bk5 with an equal function
     * delegate. hashCode follows the same delegate so the two stay consistent.
     */
    @Override
    public final boolean equals(@m6a Object obj) {
        if ((obj instanceof j9a) && (obj instanceof bk5)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((bk5) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    @y3a
    public final tj5<?> getFunctionDelegate() {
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
