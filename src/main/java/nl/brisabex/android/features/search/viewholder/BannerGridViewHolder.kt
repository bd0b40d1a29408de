/*
 * Grid banner view holder whose container is a LinearLayout from the binding; each bind runs the
 * base banner bind, then calls the full spanner for this holder.
 */
package nl.brisabex.android.features.search.viewholder

import android.widget.LinearLayout
import com.evtetec.android.core.ui.view.FullSpanner
import nl.brisabex.android.databinding.AdmobWrapperListViewBinding
import nl.brisabex.android.features.search.controller.LrpAdvertisingController

class BannerGridViewHolder(
    binding: AdmobWrapperListViewBinding,
    lrpAdvertisingController: LrpAdvertisingController,
    private val fullSpanner: FullSpanner,
) : BannerBaseViewHolder(binding.root, lrpAdvertisingController) {

    override val marketingContainer: LinearLayout = binding.marketingContainer

    override fun bind(position: Int) {
        super.bind(position)
        // Reapplied on each bind, since holders are reused.
        fullSpanner.fullSpan(this, true)
    }
}
