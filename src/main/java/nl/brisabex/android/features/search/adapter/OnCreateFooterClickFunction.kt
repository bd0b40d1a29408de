package nl.brisabex.android.features.search.adapter

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * onFooterClick takes nothing and returns void, matching arity 0 and "()V".
 */
internal class OnCreateFooterClickFunction(
    delegate: FlexibleSearchResultsAdapter,
) : FunctionReferenceImpl(
    /* arity = */ 0, // Number of parameters of the referenced function.
    /* receiver = */ delegate,
    /* owner = */ FlexibleSearchResultsAdapter::class.java,
    /* name = */ "onFooterClick",
    /* signature = */ "onFooterClick()V",
    /* flags = */ 0,
), Function0<Unit> {
    /**
     * Calls into the adapter captured at construction.
     */
    override fun invoke() {
        (receiver as FlexibleSearchResultsAdapter).onFooterClick()
    }
}
