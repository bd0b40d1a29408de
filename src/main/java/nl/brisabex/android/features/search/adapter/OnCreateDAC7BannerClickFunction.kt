package nl.brisabex.android.features.search.adapter

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument reference to onDAC7BannerClick. Arity must stay 0 to match Function0.
 */
internal class OnCreateDAC7BannerClickFunction(
    delegate: FlexibleSearchResultsAdapter,
) : FunctionReferenceImpl(
    /* arity = */ 0, // Number of parameters of the referenced function.
    /* receiver = */ delegate,
    /* owner = */ FlexibleSearchResultsAdapter::class.java,
    /* name = */ "onDAC7BannerClick",
    /* signature = */ "onDAC7BannerClick()V",
    /* flags = */ 0,
), Function0<Unit> {
    /**
     * Calls into the adapter captured at construction.
     */
    override fun invoke() {
        (receiver as FlexibleSearchResultsAdapter).onDAC7BannerClick()
    }
}
