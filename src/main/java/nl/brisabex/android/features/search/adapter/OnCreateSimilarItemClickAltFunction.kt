/*
 * Wraps a FlexibleSearchResultsAdapter as a three-argument callback of ad index, relevant item and
 * view that forwards each call to the adapter's onSimilarItemClick.
 */
package nl.brisabex.android.features.search.adapter

import android.view.View
import com.evtetec.android.core.datamodel.RelevantItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor order int, RelevantItem, View, void matches the Function3 type parameters ending
 * with Unit.
 */
internal class OnCreateSimilarItemClickAltFunction(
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
     * All three arguments go through unchanged after receiver is cast back to the adapter.
     */
    override fun invoke(adIndex: Int, relevantItem: RelevantItem, view: View) {
        (receiver as FlexibleSearchResultsAdapter).onSimilarItemClick(adIndex, relevantItem, view)
    }
}
