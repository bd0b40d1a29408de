/*
 * Supplies the binding's LinearLayout as the banner container; fetching, placement and the debug
 * long press all come from the base class.
 */
package nl.brisabex.android.features.search.viewholder

import android.widget.LinearLayout
import nl.brisabex.android.databinding.AdmobWrapperRegularGridViewBinding
import nl.brisabex.android.features.search.controller.LrpAdvertisingController

/**
 * BannerListViewHolder is for ad items inside the search result
 */
class BannerListViewHolder(
    binding: AdmobWrapperRegularGridViewBinding,
    lrpAdvertisingController: LrpAdvertisingController,
) : BannerBaseViewHolder(binding.root, lrpAdvertisingController) {

    /**
     * Unlike the grid variant, no full-span call follows bind.
     */
    override val marketingContainer: LinearLayout = binding.marketingContainer
}
