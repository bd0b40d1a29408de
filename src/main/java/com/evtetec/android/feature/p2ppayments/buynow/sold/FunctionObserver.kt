/*
 * Adapts a plain Kotlin function into a lifecycle Observer that forwards every changed value to
 * that function.
 */
package com.evtetec.android.feature.p2ppayments.buynow.sold

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) {
        function(t)
    }

    /**
     * Two observers count as equal when both are FunctionAdapters wrapping an equal function,
     * which is why hashCode comes from that function too.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
