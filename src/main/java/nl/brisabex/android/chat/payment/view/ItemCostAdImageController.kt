/*
 * Fills the ad image in the buyer checkout cost layout. A null or blank URL shows the default
 * placeholder drawable. Otherwise the image view is made visible and the image is loaded in the
 * background through the application's image manager, and the placeholder comes back if the load
 * reports an error.
 */
package nl.brisabex.android.chat.payment.view

import android.view.View
import com.evtetec.core.designsystem.utils.setImageOrGone
import com.squareup.picasso.Callback
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.databinding.BuyerCheckoutAdCostBinding

class ItemCostAdImageController(private val binding: BuyerCheckoutAdCostBinding) {

    private fun showPlaceholder() = binding.adImageView.setImageOrGone(R.drawable.photo_default_small)

    fun setAdImageView(imageUrl: String?) {
        if (imageUrl.isNullOrBlank()) {
            showPlaceholder()
        } else {
            binding.adImageView.visibility = View.VISIBLE
            MpApplication.getInstance().imageManager.loadBitmapInBackground(
                imageUrl,
                binding.adImageView,
                null,
                object : Callback {
                    override fun onSuccess() {}

                    override fun onError(e: Exception?) {
                        showPlaceholder()
                    }
                },
                null,
            )
        }
    }
}
