package nl.brisabex.android.features.search.adapter

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Targets the Int-position overload of onItemWebsiteClick. "(I)V" means one int and a void return.
 */
internal class OnCreateItemWebsiteClickFunction(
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
     * The position goes to the adapter unchanged.
     */
    override fun invoke(position: Int) {
        (receiver as FlexibleSearchResultsAdapter).onItemWebsiteClick(position)
    }
}
