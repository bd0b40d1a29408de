/*
 * Binds one advertisement into a card of the top-block carousel: picture, title, price label, car
 * attributes, seller nickname, website button and location text. The click handlers are attached
 * once in init and report the holder's current adapter position to the ClickListener. bindData is
 * the entry point for every rebind and calls the private setters in turn. Several setters switch a
 * content view and a spacer view in opposite directions, so a card lacking some field still keeps
 * room for it.
 */
package nl.brisabex.android.features.search.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.android.core.datamodel.AdPrice
import com.evtetec.android.core.datamodel.MpPicture

import nl.brisabex.android.R
import nl.brisabex.android.databinding.SearchTopBlockCarouselItemBinding
import nl.brisabex.android.datamodel.DistanceDescription
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.MpUser
import nl.brisabex.android.uielements.CarsInfoController
import nl.brisabex.android.utils.getSafeAdapterPosition
import nl.brisabex.android.utils.gone
import nl.brisabex.android.utils.invisible
import nl.brisabex.android.utils.visible
import nl.brisabex.android.utils.imagecaching.ImageManager

class TopBlockCarouselItemViewHolder(
        private val binding: SearchTopBlockCarouselItemBinding,
        private val clickListener: ClickListener,
        private val imageManager: ImageManager
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // If getSafeAdapterPosition returns null, for example while the item is being removed, the
        // lambda returns early and the click is dropped instead of reporting a stale position.
        itemView.setOnClickListener { clickListener.onTopBlockCarouselItemClick(getSafeAdapterPosition() ?: return@setOnClickListener) }
        binding.listingWebsite.setOnClickListener { clickListener.onTopBlockCarouselItemWebsiteClick(getSafeAdapterPosition() ?: return@setOnClickListener) }
    }

    interface ClickListener {
        fun onTopBlockCarouselItemClick(adapterPosition: Int)
        fun onTopBlockCarouselItemWebsiteClick(adapterPosition: Int)
    }

    /**
     * Created per holder and reused across rebinds; it decides which car fields are filled and
     * whether any were shown.
     */
    private val carsInfoController = CarsInfoController()

    private fun setCarAttributes(item: MpAd, isAtLeastOneItemWithCarAttribute: Boolean) {
        val showedCarsAttributes = carsInfoController.showCarsAttribute(
            binding.carConstructionYear,
            binding.carMileage,
            binding.carMileageCheckmarkLogo,
            null,
            item
        )
        // The container depends on the result of showCarsAttribute, so an ad with no car data
        // hides the whole block.
        binding.carAttributesContainer.visibility = if (showedCarsAttributes) View.VISIBLE else View.GONE

        // Show a space view for ads without cars attributes only if at least one of them in the carousel have cars attributes
        binding.spaceForGoneCarAttributesView.apply {
            // INVISIBLE keeps the spacer's size in the layout while GONE removes it. For example,
            // if item A shows attributes and item B does not, B gets the invisible spacer; if no
            // item in the list has any, every spacer is gone.
            if (isAtLeastOneItemWithCarAttribute && !showedCarsAttributes) {
                visibility = View.INVISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun setImage(pictures: List<MpPicture>) {
        val imageUrl = pictures.getOrNull(0)?.urlFull
        // A null or empty URL is still passed to loadBitmapInBackground, together with the grey
        // no-image drawable. A real URL loads without fitting, with empty_square shown meanwhile.
        if (imageUrl.isNullOrEmpty()) {
            imageManager.loadBitmapInBackground(imageUrl, binding.previewImage, R.drawable.no_image_grey_back)
        } else {
            imageManager.loadBitmapInBackgroundWithoutFit(imageUrl, binding.previewImage, R.drawable.empty_square, null)
        }
    }

    private fun setLocation(item: MpAd) {
        binding.listingLocation.text = DistanceDescription.fromLocationDescription(item.locationDescription, item.distance).fullString()
    }

    private fun setPrice(value: AdPrice?) {
        // A missing price, or a null label, clears the text so a recycled card does not keep the
        // previous ad's price.
        binding.listingPrice.text = value?.priceTypeLabel ?: ""
    }

    private fun setSellerName(user: MpUser?) {
        binding.listingSellerName.text = user?.getNickname() ?: ""
    }

    private fun setTitle(value: String) {
        binding.listingTitle.apply {
            text = value
            // The text is always assigned before the visibility check, so an empty title also
            // wipes old text from a reused view.
            visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun setWebsiteButton(url: String?) {
        if (!url.isNullOrEmpty()) {
            binding.listingWebsite.visible()
            binding.spaceGoneForWebsiteButton.gone()
        } else {
            binding.listingWebsite.gone()
            // This mirrors the car-attribute spacer: when the button is gone, an invisible spacer
            // takes its place.
            binding.spaceGoneForWebsiteButton.invisible()
        }
    }

    /**
     * The caller computes isAtLeastOneItemWithCarAttribute over the whole carousel list; a single
     * item cannot derive it.
     */
    fun bindData(item: MpAd, isAtLeastOneItemWithCarAttribute: Boolean) {
        setImage(item.pictures)
        setTitle(item.title)
        setPrice(item.price)
        setCarAttributes(item, isAtLeastOneItemWithCarAttribute)
        setSellerName(item.user)
        setWebsiteButton(item.url)
        setLocation(item)
    }

}
