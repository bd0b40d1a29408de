/*
 * Grid ad view holder: it takes its scrollable container from the binding and, on each bind, also
 * calls the full spanner for this holder.
 */
package nl.brisabex.android.features.search.viewholder

import com.evtetec.android.core.ui.view.FullSpanner
import nl.brisabex.android.databinding.AdsenseWrapperGridViewBinding
import nl.brisabex.android.features.search.controller.LrpAdvertisingController
import nl.brisabex.android.utils.ScrollableAdsenseContainer

class AdsenseGridViewHolder(
    binding: AdsenseWrapperGridViewBinding,
    lrpAdvertisingController: LrpAdvertisingController,
    private val fullSpanner: FullSpanner,
) : AdsenseBaseViewHolder(binding.root, lrpAdvertisingController) {

    override val marketingContainer: ScrollableAdsenseContainer = binding.marketingContainer

    override fun bind(position: Int) {
        super.bind(position)
        // Repeated on every bind, so each reuse of the holder applies it again.
        fullSpanner.fullSpan(this, true)
    }
}
