package nl.brisabex.android.features.searchrefine.presentation.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * [Observer] that forwards every change to [function] and is equal to any other
 * function-backed observer wrapping the same function.
 */
internal class SearchRefineObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate() = function

    /**
     * Equality follows the wrapped function, so two wrappers around the same function count as one
     * observer. hashCode below must stay consistent with this.
     */
    override fun equals(other: Any?) =
        other is Observer<*> &&
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()

    override fun onChanged(value: Any?) =
        function.invoke(value)
}
