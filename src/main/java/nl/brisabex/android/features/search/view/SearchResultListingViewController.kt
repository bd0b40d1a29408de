/*
 * Binds one listing row of the search results. The adapter position is mapped to a listing
 * position, the listing is read from SearchResultItemsModel and drawn by the passed
 * SearchResultViewController, and the website button and seller name are set up here. After
 * drawing, the position decides which paging callback goes to SearchResultListEventHandler:
 * endOfListReached near the end while loading views exist, otherwise firstPageOfListReached within
 * the first 31 positions.
 */
package nl.brisabex.android.features.search.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import kotlin.math.roundToInt
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.activity.search.SearchResultListEventHandler
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.placing.syi.syi.CategorySelectionHelper
import nl.brisabex.android.features.search.SearchResultItemViewHolder
import nl.brisabex.android.features.search.SearchResultItemsModel
import nl.brisabex.android.uielements.AdViewCache
import nl.brisabex.android.uielements.SearchResultViewController
import com.evtetec.android.core.ui.view.MultiScreenHelper

@Deprecated(
    message = "use SearchResultListingViewHolder instead. This controller should be removed during flexible search cleanup")
class SearchResultListingViewController(
    private val searchResultItemsModel: SearchResultItemsModel,
    private val searchResultListEventHandler: SearchResultListEventHandler,
    private val onSearchResultItemWebsiteClick: (Int) -> Unit,
) {

    private fun displayListing(
        viewHolder: SearchResultItemViewHolder,
        listingPos: Int,
        itemsVisualisation: ItemsVisualisation,
        viewController: SearchResultViewController
    ) {
        // Returns without touching the views when no listing exists at that position.
        val listing = searchResultItemsModel.getListingAt(listingPos) ?: return
        val context: Context = viewHolder.itemView.context
        val viewCache = AdViewCache(viewHolder.itemView)

        // The urn tag replaces any tag left by a listing previously bound to this view.
        viewHolder.itemView.tag = listing.urn

        viewController.setImage(
            viewCache.imageView,
            listing.pictures,
            listing.lastSeenPicture,
            itemsVisualisation,
        )

        viewController.displayPrice(viewCache, listing)
        viewController.displayTrustIndicators(viewCache, listing, context)
        viewController.displayExtraSnippets(listing, viewCache, context)
        setupWebsiteButton(listing, viewCache, itemsVisualisation, listingPos)
        viewController.setExtraData(listing, viewCache, context)

        // Runs last, after every field is set, and receives the whole listing list from
        // listingsOrEmpty.
        viewController.prefetchImages(listingPos, searchResultItemsModel.listingsOrEmpty)
    }

    private fun isOnFirstPage(listingPos: Int): Boolean {
        // Positions 0 through 30 count as the first page; 31 and above do not.
        return listingPos <= 30
    }

    private fun isAlmostNearEnd(listingPos: Int): Boolean {
        val totalListings = searchResultItemsModel.listingCount
        // for the last 6 items we check if next page is already available
        // if not we request a new page to seamlessly scroll
        val offset = 6.0.roundToInt()
        // With 40 listings, positions 35 to 39 leave 5 to 1 remaining and fall in the 1..<6 range.
        // Position 34 leaves 6 and position 40 leaves 0, so neither matches.
        val remaining = totalListings - listingPos
        return remaining in 1..<offset
    }

    private fun setSellerName(sellerNameLink: TextView, item: MpAd) {
        val context = sellerNameLink.context
        val icon: Drawable?
        val carSelected: Boolean = CategorySelectionHelper(item.categoryId).isCarsCategorySelected
        // The cars category is checked before isAdmarktAd, so an ad that is both gets the cars
        // avatar.
        if (carSelected) {
            icon = AppCompatResources.getDrawable(context, R.drawable.cars_avatar_tiny)
        } else {
            if (item.isAdmarktAd()) {
                icon = AppCompatResources.getDrawable(context, R.drawable.shop_avatar_tiny)
            } else {
                icon = AppCompatResources.getDrawable(context, R.drawable.profile_16dp)
            }
        }

        // If the drawable cannot be loaded, neither the icon nor the nickname is set.
        if (icon == null) {
            return
        }
        DrawableCompat.setTintList(
            icon,
            ResourcesCompat.getColorStateList(
                context.resources,
                R.color.meta_text_with_white_pressed_state,
                context.theme,
            ),
        )
        // The icon goes on the start side only. item.user must be non-null here, since !! throws
        // otherwise.
        sellerNameLink.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        sellerNameLink.text = item.user!!.nickname
    }

    private fun setSellerNameForSellerProfile(sellerNameLink: TextView?, item: MpAd) {
        if (sellerNameLink != null) {
            setSellerName(sellerNameLink, item)
            MultiScreenHelper.changeVisibility(sellerNameLink, View.VISIBLE)
        }
    }

    private fun setWebsiteButtonVisibility(
        viewCache: AdViewCache,
        isPresentation: Boolean,
        itemsVisualisation: ItemsVisualisation,
    ) {
        val websiteButton = viewCache.websiteButton
        val spaceForGoneWebView = viewCache.spaceForGoneWebView
        // Extra space is kept only in gallery mode when the button is hidden. INVISIBLE keeps the
        // spacer's size in the layout, while GONE removes it.
        val addSpace =
            (!isPresentation && ItemsVisualisation.GALLERY == itemsVisualisation)

        MultiScreenHelper.changeVisibility(
            websiteButton,
            if (isPresentation) View.VISIBLE else View.GONE,
        )

        MultiScreenHelper.changeVisibility(
            spaceForGoneWebView,
            if (addSpace) View.INVISIBLE else View.GONE,
        )
    }

    private fun setupWebsiteButton(
        item: MpAd,
        viewCache: AdViewCache,
        itemsVisualisation: ItemsVisualisation,
        listingPos: Int,
    ) {
        val websiteButton = viewCache.websiteButton
        // Layouts without a website button skip both the button and the seller name below.
        if (websiteButton != null) {
            // Only Admarkt ads with a non-empty url get a visible button. Its click passes
            // listingPos, not the adapter position, to the callback.
            if (item.isAdmarktAd() && !TextUtils.isEmpty(item.url)) {
                websiteButton.setOnClickListener {
                    onSearchResultItemWebsiteClick.invoke(listingPos)
                }
                setWebsiteButtonVisibility(viewCache, true, itemsVisualisation)
            } else {
                setWebsiteButtonVisibility(viewCache, false, itemsVisualisation)
            }
            setSellerNameForSellerProfile(viewCache.sellerNameLink as TextView?, item)
        }
    }

    fun handleDisplayingListingItem(
        viewHolder: SearchResultItemViewHolder,
        adapterPos: Int,
        itemsVisualisation: ItemsVisualisation?,
        viewController: SearchResultViewController?
    ) {
        // Without a visualisation or a view controller, the row is left as it was.
        if (itemsVisualisation == null) {
            return
        }
        if (viewController == null) {
            return
        }
        val listingPosition = searchResultItemsModel.getListingPosition(adapterPos)
        displayListing(viewHolder, listingPosition, itemsVisualisation, viewController)
        // The near-end branch is checked first, so a position that is both near the end and on the
        // first page only triggers endOfListReached. When loadingViewCount is 0, the near-end
        // check is skipped entirely.
        when {
            (searchResultItemsModel.loadingViewCount > 0 && isAlmostNearEnd(listingPosition)) -> {
                searchResultListEventHandler.endOfListReached()
            }
            // first page
            isOnFirstPage(listingPosition) -> searchResultListEventHandler.firstPageOfListReached()
        }
    }
}
