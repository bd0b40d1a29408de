package nl.brisabex.android.features.search.adapter

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same target as OnCreateItemWebsiteClickFunction: onItemWebsiteClick with one int position.
 */
internal class OnCreateItemWebsiteClickAltFunction(
    delegate: FlexibleSearchResultsAdapter,
) : FunctionReferenceImpl(
    /* arity = */ 1, // Number of parameters of the referenced function.
    /* receiver = */ delegate,
    /* owner = */ FlexibleSearchResultsAdapter::class.java,
    /* name = */ "onItemWebsiteClick",
    /* signature = */ "onItemWebsiteClick(I)V",
    /* flags = */ 0,
), Function1<@ParameterName(name = "position") Int, Unit> {
    /**
     * Forwards to the adapter captured at construction.
     */
    override fun invoke(position: Int) {
        (receiver as FlexibleSearchResultsAdapter).onItemWebsiteClick(position)
    }
}
