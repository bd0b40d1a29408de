package com.evtetec.android.feature.chat.kyc.bank

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each value to a function. Equality and hash code
 * follow the wrapped function.
 */
internal class FunctionDelegateAdapter(
    private val function: (Any) -> Unit,
) : Observer<Any>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters wrapping the same function count as equal, so an observer lookup made with a
     * fresh adapter matches the original.
     */
    override fun equals(other: Any?) = other is Observer<*> &&
        other is FunctionAdapter &&
        getFunctionDelegate() == other.getFunctionDelegate()
    /**
     * Hashes the wrapped function to stay consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any) = function(value)
}
