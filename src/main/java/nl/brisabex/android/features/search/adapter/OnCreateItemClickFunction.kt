/*
 * Adapts a FlexibleSearchResultsAdapter into a (position, view) function whose invocation calls
 * onItemClick on it.
 */
package nl.brisabex.android.features.search.adapter

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver is held by FunctionReferenceImpl and read back in invoke, which ties each instance
 * to one adapter.
 */
internal class OnCreateItemClickFunction(
    delegate: FlexibleSearchResultsAdapter,
) : FunctionReferenceImpl(
    /* arity = */ 2, // Number of parameters of the referenced function.
    /* receiver = */ delegate,
    /* owner = */ FlexibleSearchResultsAdapter::class.java,
    /* name = */ "onItemClick",
    /* signature = */ "onItemClick(ILandroid/view/View;)V",
    /* flags = */ 0,
), Function2<@ParameterName(name = "position") Int, @ParameterName(name = "view") View, Unit> {
    /**
     * The view parameter is non-null here.
     */
    override fun invoke(position: Int, view: View) {
        (receiver as FlexibleSearchResultsAdapter).onItemClick(position, view)
    }
}
