/*
 * Wraps a FlexibleSearchResultsAdapter as an (adIndex, isSelected) callback that forwards each
 * call to the adapter's onCompareClick.
 */
package nl.brisabex.android.features.search.adapter

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnCreateCompareClickAltFunction(
    delegate: FlexibleSearchResultsAdapter,
) : FunctionReferenceImpl(
    /* arity = */ 2, // Number of parameters of the referenced function.
    /* receiver = */ delegate,
    /* owner = */ FlexibleSearchResultsAdapter::class.java,
    /* name = */ "onCompareClick",
    /* signature = */ "onCompareClick(IZ)V",
    /* flags = */ 0,
), Function2<@ParameterName(name = "adIndex") Int, @ParameterName(name = "isSelected") Boolean, Unit> {
    /**
     * Both arguments go through in the same order, with no range check on adIndex.
     */
    override fun invoke(adIndex: Int, isSelected: Boolean) {
        (receiver as FlexibleSearchResultsAdapter).onCompareClick(adIndex, isSelected)
    }
}
