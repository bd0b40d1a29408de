/*
 * List ad view holder that only supplies the binding's scrollable container; all binding and ad
 * placement come from the base class.
 */
package nl.brisabex.android.features.search.viewholder

import nl.brisabex.android.databinding.AdsenseWrapperListViewBinding
import nl.brisabex.android.features.search.controller.LrpAdvertisingController
import nl.brisabex.android.utils.ScrollableAdsenseContainer

class AdsenseListViewHolder(binding: AdsenseWrapperListViewBinding, lrpAdvertisingController: LrpAdvertisingController) :
    AdsenseBaseViewHolder(binding.root, lrpAdvertisingController) {

    /**
     * Measured and filled by the base class bind.
     */
    override val marketingContainer: ScrollableAdsenseContainer = binding.marketingContainer
}
