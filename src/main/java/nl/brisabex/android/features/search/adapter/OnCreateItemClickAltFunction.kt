/*
 * Exposes a FlexibleSearchResultsAdapter's onItemClick as a Function2 of position and clicked
 * view.
 */
package nl.brisabex.android.features.search.adapter

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * It shares its name and descriptor with OnCreateItemClickFunction and OnBindItemClickFunction, so
 * all three reach the same adapter method.
 */
internal class OnCreateItemClickAltFunction(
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
     * No bounds check on position happens here.
     */
    override fun invoke(position: Int, view: View) {
        (receiver as FlexibleSearchResultsAdapter).onItemClick(position, view)
    }
}
