package nl.brisabex.android.features.search.adapter

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument reference to onDAC7BannerClose, which is a different method from
 * onDAC7BannerClick.
 */
internal class OnCreateDAC7BannerCloseFunction(
    delegate: FlexibleSearchResultsAdapter,
) : FunctionReferenceImpl(
    /* arity = */ 0, // Number of parameters of the referenced function.
    /* receiver = */ delegate,
    /* owner = */ FlexibleSearchResultsAdapter::class.java,
    /* name = */ "onDAC7BannerClose",
    /* signature = */ "onDAC7BannerClose()V",
    /* flags = */ 0,
), Function0<Unit> {
    /**
     * The receiver is always the constructor's adapter.
     */
    override fun invoke() {
        (receiver as FlexibleSearchResultsAdapter).onDAC7BannerClose()
    }
}
