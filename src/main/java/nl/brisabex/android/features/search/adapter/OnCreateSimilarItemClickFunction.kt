/*
 * Exposes a FlexibleSearchResultsAdapter's onSimilarItemClick as a Function3 taking the ad index,
 * the RelevantItem and the clicked view.
 */
package nl.brisabex.android.features.search.adapter

import android.view.View
import com.evtetec.android.core.datamodel.RelevantItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * It has the same target and descriptor as OnCreateSimilarItemClickAltFunction, and arity 3 counts
 * the int, RelevantItem and View parameters.
 */
internal class OnCreateSimilarItemClickFunction(
    delegate: FlexibleSearchResultsAdapter,
) : FunctionReferenceImpl(
    /* arity = */ 3, // Number of parameters of the referenced function.
    /* receiver = */ delegate,
    /* owner = */ FlexibleSearchResultsAdapter::class.java,
    /* name = */ "onSimilarItemClick",
    /* signature = */ "onSimilarItemClick(ILcom/evtetec/android/core/datamodel/RelevantItem;Landroid/view/View;)V",
    /* flags = */ 0,
),
    Function3<
        @ParameterName(name = "adIndex") Int,
        @ParameterName(name = "relevantItem") RelevantItem,
        @ParameterName(name = "view") View,
        Unit,
        > {
    /**
     * Both relevantItem and view are declared non-null here and are forwarded unchanged.
     */
    override fun invoke(adIndex: Int, relevantItem: RelevantItem, view: View) {
        (receiver as FlexibleSearchResultsAdapter).onSimilarItemClick(adIndex, relevantItem, view)
    }
}
