/*
 * Wraps a FlexibleSearchResultsAdapter as a listingId callback that forwards each call to its
 * onShippingPromotionDismissClick.
 */
package nl.brisabex.android.features.search.adapter

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor (I)V means one int listing id and a void return, matching arity 1.
 */
internal class OnCreateShippingPromotionDismissClickFunction(
    delegate: FlexibleSearchResultsAdapter,
) : FunctionReferenceImpl(
    /* arity = */ 1, // Number of parameters of the referenced function.
    /* receiver = */ delegate,
    /* owner = */ FlexibleSearchResultsAdapter::class.java,
    /* name = */ "onShippingPromotionDismissClick",
    /* signature = */ "onShippingPromotionDismissClick(I)V",
    /* flags = */ 0,
), Function1<@ParameterName(name = "listingId") Int, Unit> {
    /**
     * The listingId is passed on as given, without validation.
     */
    override fun invoke(listingId: Int) {
        (receiver as FlexibleSearchResultsAdapter).onShippingPromotionDismissClick(listingId)
    }
}
