/*
 * Turns a FlexibleSearchResultsAdapter into a two-argument function whose calls land in its
 * onCompareClick.
 */
package nl.brisabex.android.features.search.adapter

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * It has the same target and descriptor as OnCreateCompareClickAltFunction, and arity 2 equals the
 * Int and Boolean parameters.
 */
internal class OnCreateCompareClickFunction(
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
     * Casts receiver back to the adapter and forwards both values unchanged.
     */
    override fun invoke(adIndex: Int, isSelected: Boolean) {
        (receiver as FlexibleSearchResultsAdapter).onCompareClick(adIndex, isSelected)
    }
}
