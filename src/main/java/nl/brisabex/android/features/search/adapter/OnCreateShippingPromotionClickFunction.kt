package nl.brisabex.android.features.search.adapter

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Binds onShippingPromotionClick. Its single Int parameter is named listingId, not position.
 */
internal class OnCreateShippingPromotionClickFunction(
    delegate: FlexibleSearchResultsAdapter,
) : FunctionReferenceImpl(
    /* arity = */ 1, // Number of parameters of the referenced function.
    /* receiver = */ delegate,
    /* owner = */ FlexibleSearchResultsAdapter::class.java,
    /* name = */ "onShippingPromotionClick",
    /* signature = */ "onShippingPromotionClick(I)V",
    /* flags = */ 0,
), Function1<@ParameterName(name = "listingId") Int, Unit> {
    /**
     * Forwards listingId to the adapter unchanged.
     */
    override fun invoke(listingId: Int) {
        (receiver as FlexibleSearchResultsAdapter).onShippingPromotionClick(listingId)
    }
}
