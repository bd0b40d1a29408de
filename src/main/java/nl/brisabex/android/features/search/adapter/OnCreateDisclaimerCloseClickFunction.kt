package nl.brisabex.android.features.search.adapter

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * onDisclaimerCloseClick takes no arguments ("()V"), so arity is 0 and this is a Function0.
 */
internal class OnCreateDisclaimerCloseClickFunction(
    delegate: FlexibleSearchResultsAdapter,
) : FunctionReferenceImpl(
    /* arity = */ 0, // Number of parameters of the referenced function.
    /* receiver = */ delegate,
    /* owner = */ FlexibleSearchResultsAdapter::class.java,
    /* name = */ "onDisclaimerCloseClick",
    /* signature = */ "onDisclaimerCloseClick()V",
    /* flags = */ 0,
), Function0<Unit> {
    /**
     * Calls into the adapter captured at construction.
     */
    override fun invoke() {
        (receiver as FlexibleSearchResultsAdapter).onDisclaimerCloseClick()
    }
}
