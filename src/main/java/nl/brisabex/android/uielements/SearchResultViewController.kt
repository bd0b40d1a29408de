package nl.brisabex.android.uielements

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.core.datamodel.MpPicture
import com.evtetec.android.core.labs.AbbaTestController
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.squareup.picasso.Callback
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.ItemsVisualisation
import nl.brisabex.android.datamodel.MpAd

/**
 * Binds one listing of a search result to its row (list) or tile (gallery): picture, title,
 * price, location and the optional parts.
 *
 * @param useListingView the row belongs to a listing of the result (not to a favourites list)
 */
open class SearchResultViewController(
    protected val abbaTestController: AbbaTestController?,
    protected val gaEventCategory: GAEventCategory?,
    protected val useListingView: Boolean,
) {

    /**
     * How many listings after the one shown get their picture fetched ahead.
     */
    protected open val prefetchCount = 4

    protected open fun pictureUrl(picture: MpPicture?): String? = picture?.urlMedium ?: picture?.urlFull

    /**
     * The picture last seen on the ad page wins over the listing's first picture. Without any
     * picture the placeholder shows.
     */
    open fun setImage(
        imageView: ImageView?,
        pictures: List<MpPicture?>?,
        lastSeenPicture: MpPicture?,
        itemsVisualisation: ItemsVisualisation?,
    ) {
        imageView ?: return
        val picture = lastSeenPicture ?: pictures?.firstOrNull()
        val url = pictureUrl(picture)
        if (url.isNullOrEmpty()) {
            imageView.setImageResource(R.drawable.loading_onwhite)
            return
        }
        MpApplication.getInstance().imageManager.loadBitmapInBackground(url, imageView, R.drawable.loading_onwhite)
    }

    open fun displayPrice(cache: AdViewCache, ad: MpAd) {
        cache.askingPrice?.text = ad.priceString.orEmpty()
    }

    /**
     * Only a listing that has a location shows the location line.
     */
    open fun displayTrustIndicators(cache: AdViewCache, ad: MpAd, context: Context) {
        val location = cache.location ?: return
        val description = ad.locationDescription
        if (ad.shouldShowLocation() && !description.isNullOrEmpty()) {
            location.visibility = View.VISIBLE
            location.text = description
        } else {
            location.visibility = View.GONE
        }
    }

    open fun displayExtraSnippets(ad: MpAd, cache: AdViewCache, context: Context) {
        cache.title?.text = ad.title.orEmpty()
    }

    open fun setExtraData(ad: MpAd, cache: AdViewCache, context: Context) {
        cache.placingDate?.let { dateView ->
            val date = ad.sortDate
            if (date == null) {
                dateView.visibility = View.GONE
            } else {
                dateView.visibility = View.VISIBLE
                dateView.text = android.text.format.DateFormat.getDateFormat(context).format(date)
            }
        }
    }

    /**
     * Fetches the pictures of the next listings into the image cache, so they show at once when
     * scrolled to.
     */
    open fun prefetchImages(position: Int, listings: List<MpAd>) {
        val imageManager = MpApplication.getInstance().imageManager
        listings.drop(position + 1).take(prefetchCount).forEach { ad ->
            pictureUrl(ad.pictures?.firstOrNull())?.let { imageManager.prefetchImage(it) }
        }
    }

    /**
     * Shows the picture seen last on the ad page, then lets the activity run its postponed
     * return transition.
     */
    open fun loadImageAfterTransition(
        image: ImageView,
        picture: MpPicture,
        activity: FragmentActivity?,
        visualisation: ItemsVisualisation,
        lastViewedAdUrn: String?,
    ) {
        MpApplication.getInstance().imageManager.loadBitmapInBackground(
            pictureUrl(picture),
            image,
            object : Callback {
                override fun onSuccess() {
                    activity?.supportStartPostponedEnterTransition()
                }

                override fun onError(e: Exception?) {
                    activity?.supportStartPostponedEnterTransition()
                }
            },
        )
    }

    open fun updateExtraAttributes(listings: List<MpAd>) {}

    open fun clear() {}
}
