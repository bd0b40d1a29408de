/*
 * Wraps a FlexibleSearchResultsAdapter as a (position, view) callback that forwards each call to
 * the adapter's onItemClick.
 */
package nl.brisabex.android.features.search.adapter

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor (ILandroid/view/View;)V reads as int, View, returning void, which matches the
 * Function2 types.
 */
internal class OnBindItemClickFunction(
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
     * The receiver is the adapter passed to the constructor, so the cast back holds.
     */
    override fun invoke(position: Int, view: View) {
        (receiver as FlexibleSearchResultsAdapter).onItemClick(position, view)
    }
}
