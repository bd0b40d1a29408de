/*
 * Wraps a FlexibleSearchResultsAdapter as a one-argument callback that forwards an ad to the
 * adapter's onItemWebsiteClick.
 */
package nl.brisabex.android.features.search.adapter

import com.evtetec.android.core.datamodel.MpAd
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 matches the single MpAd parameter named in the descriptor.
 */
internal class OnBindItemWebsiteClickFunction(
    delegate: FlexibleSearchResultsAdapter,
) : FunctionReferenceImpl(
    /* arity = */ 1, // Number of parameters of the referenced function.
    /* receiver = */ delegate,
    /* owner = */ FlexibleSearchResultsAdapter::class.java,
    /* name = */ "onItemWebsiteClick",
    /* signature = */ "onItemWebsiteClick(Lcom/evtetec/android/core/datamodel/MpAd;)V",
    /* flags = */ 0,
), Function1<@ParameterName(name = "ad") MpAd?, Unit> {
    /**
     * A null ad is passed on unchanged, with no check here.
     */
    override fun invoke(ad: MpAd?) {
        (receiver as FlexibleSearchResultsAdapter).onItemWebsiteClick(ad)
    }
}
