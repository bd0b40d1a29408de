package nl.brisabex.android.themepage.feeds.advertising

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.NativeCustomTemplateAd

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.TargetingConfiguration
import nl.brisabex.android.themepage.feeds.FeedItemViewHolder
import nl.brisabex.android.utils.BannerTargetingPosition
import nl.brisabex.android.utils.BannerUtils
import nl.brisabex.android.utils.MultiScreenHelper

/**
 * The feed advertising adapter that displays the custom banners inside the feed.
 */
internal class FeedCustomBannersAdapter(
        private val contentsChangedListener: AdvertisingAdapterContentsChangedListener,
        private val advertisingPositionData: AdvertisingPositionData
) : FeedAdvertisingAdapterBase() {

    /**
     * The universal ad loader for the custom format banners to load the data. This is assigned inside [updateTargeting]
     * whenever the targeting configuration is updated.
     */
    private var nativeAdLoader: AdLoader.Builder? = null

    /**
     * The targeting configuration that is set inside [updateTargeting].
     * It is used to load banners on-demand whenever they are scrolled to view.
     */
    private var targeting: TargetingConfiguration? = null

    /**
     * The cached banners map that holds key-value pair of position-banner. [CustomBannerCache]s are destroyed in
     * [onDestroyView] to clean up cached resources.
     */
    private val customAdsCache = HashMap<Int, CustomBannerCache>()

    /**
     * Displays the data that is inside the banner cache to the views inside the view holder.
     *
     * @param holder view holder of the view that should be displayed the banner data.
     * @param bannerCache the banner cache that holds the [NativeCustomTemplateAd].
     */
    private fun displayBanner(
            holder: RecyclerView.ViewHolder, bannerCache: CustomBannerCache) {
        // The views are cleared until the cache holds loaded data.
        val bannerData = bannerCache.bannerData ?: return clearBanner(holder)
        with(holder.itemView) {
            /* Set up the main content text. */
            MultiScreenHelper.setText(findViewById<TextView>(R.id.textBanner),
                    bannerData.getText("text")?.toString())

            /* Set up "supplied by" text */
            findViewById<TextView>(R.id.sponsored).apply {
                val suppliedByText = bannerData.getText("supplied_by")
                // Both a missing and an empty "supplied by" text hide the label instead of showing
                // a blank one.
                if (suppliedByText.isNullOrEmpty()) {
                    MultiScreenHelper.changeVisibility(this, View.GONE)
                } else {
                    MultiScreenHelper.setText(this, suppliedByText.toString())
                    MultiScreenHelper.changeVisibility(this, View.VISIBLE)
                }
            }

            /* Displays the actual banner image. */
            val imageView = findViewById<ImageView>(R.id.image)

            // The image is fetched only for a non-empty URI, with the loading drawable shown
            // meanwhile.
            bannerData.getImage("image")?.uri?.toString()?.let { imageUrl ->
                if (imageUrl.isNotEmpty() && imageView != null) {
                    with(MpApplication.getInstance()) {
                        imageManager.loadBitmapInBackground(imageUrl, imageView, R.drawable.loading_onwhite)
                    }
                }
            }

            /* Load the brand icon image */
            findViewById<ImageView>(R.id.logo).apply {
                val brandIconUrl = bannerData.getImage("logo")?.uri?.toString()

                // The logo is hidden when the banner carries no logo URI.
                if (brandIconUrl.isNullOrEmpty()) {
                    this.visibility = View.GONE
                } else {
                    this.visibility = View.VISIBLE
                    with(MpApplication.getInstance()) {
                        imageManager.loadBitmapInBackground(brandIconUrl, this@apply, 0)
                    }
                }
            }

            // This runs on every display, after the views are filled; the cache decides whether an
            // impression is recorded.
            bannerCache.recordImpressionIfNeeded()
        }
    }

    /**
     * Resets the views inside the view holder so no earlier banner content stays visible.
     *
     * @param holder view holder of the view that should be cleared.
     */
    private fun clearBanner(holder: RecyclerView.ViewHolder) {
        with(holder.itemView) {
            MultiScreenHelper.setText(findViewById<TextView>(R.id.textBanner), "")
            MultiScreenHelper.changeVisibility(findViewById<TextView>(R.id.sponsored), View.GONE)
            findViewById<ImageView>(R.id.image)?.setImageResource(R.drawable.loading_onwhite)
            findViewById<ImageView>(R.id.logo)?.visibility = View.GONE
        }
    }

    /**
     * Factory to produce listeners that handles the banner fail to load state. These listeners are passed
     * into the ad loader right before the actual ad loading operation takes place.
     *
     * @param bannerCache banner cache that holds the current state of the banner and its data.
     */
    private fun getCustomBannerFailedToLoadListener(bannerCache: CustomBannerCache): AdListener = object : AdListener() {
        override fun onAdFailedToLoad(errorCode: Int) {
            bannerCache.onLoadFailed(errorCode)
        }
    }

    /**
     * Writes a request to the SDK to load the banner for the specified [position]. Also populates a [CustomBannerCache] inside the
     * [customAdsCache] map with the given position as key.
     *
     * @param position the adapter position of the banner.
     */
    private fun requestBannerForPosition(position: Int) {
        // nativeAdLoader is assigned together with targeting in updateTargeting, so it is non-null
        // whenever targeting is.
        if (targeting != null) {
            val bannerCache = CustomBannerCache(position, contentsChangedListener).setLoading()
            // The cache is stored before loadAd, so a rebind while loading reuses it instead of
            // requesting again.
            customAdsCache[position] = bannerCache
            nativeAdLoader!!.forCustomTemplateAd(
                    advertisingPositionData.template.id,
                    NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener { bannerData ->
                        bannerCache.onContentsLoaded(bannerData)
                    },
                    null
            ).withAdListener(getCustomBannerFailedToLoadListener(bannerCache)).build().loadAd(BannerUtils.getPublisherAdRequestBuilder(targeting!!).build())
        } else {
            // Without targeting, the position is recorded as failed, so it is never requested
            // again and getItemViewType collapses it.
            val bannerCache = CustomBannerCache(position, contentsChangedListener).setFailedToLoad()
            customAdsCache[position] = bannerCache
        }
    }

    /**
     * Checks if the view for the banner at the specified [position] should be [R.id.viewTypeFeedCollapsed]
     * or not.
     *
     * @param position the adapter position of the banner.
     */
    private fun shouldCollapseBanner(position: Int): Boolean {
        // With no targeting, every banner collapses. With targeting, a banner collapses only if
        // its cache exists and failed to load, so a position not yet requested keeps the full view
        // type.
        targeting?.let {
            if (!(customAdsCache[position]?.failedToLoad ?: false)) {
                return false
            }
        }

        return true
    }

    override fun createView(parent: ViewGroup, viewType: Int): View?
            = LayoutInflater.from(parent.context).inflate(R.layout.custom_banner_staggered, parent, false)


    override fun bindViewHolder(holder: FeedItemViewHolder, position: Int, itemViewType: Int) {
        val bannerCacheOfPosition = customAdsCache[position]
        if (bannerCacheOfPosition == null) {
            // The first bind clears the views and starts the request. The data is
            // displayed on a later bind, once the cache exists.
            clearBanner(holder)
            requestBannerForPosition(position)
        } else {
            displayBanner(holder, bannerCacheOfPosition)
        }
    }

    override fun onDestroyView() {
        // Releases every cached banner's resources, including ones never displayed.
        customAdsCache.forEach { (_: Int, cache: CustomBannerCache) ->
            cache.destroy()
        }
    }

    override fun getAdvertisingPositionData() = advertisingPositionData

    override fun getItemViewType(position: Int): Int = if (shouldCollapseBanner(position)) {
        R.id.viewTypeFeedCollapsed
    } else {
        advertisingPositionData.viewType
    }

    override fun notifyItemCountChanged(itemCount: Int) {
        // No need at this point
    }

    override fun onClick(position: Int) {
        customAdsCache[position]?.handleClick()
    }

    override fun updateTargeting(targetingConfigurations: Map<BannerTargetingPosition, TargetingConfiguration?>) {
        // A missing key gives null targeting, which also clears the loader and makes new requests
        // fail immediately.
        targeting = targetingConfigurations[advertisingPositionData.bannerTargetingPosition]
        nativeAdLoader = targeting?.let { BannerUtils.getCustomBannersLoader(it) }
    }

    override fun getAdvertisingOffsetForAdapterItem(adapterPosition: Int): Int = 0

    override fun getItemCount(): Int = 0

    override fun isAdvertisingPosition(position: Int): Boolean = when (advertisingPositionData.advertisingRepeatType) {
        AdvertisingRepeatType.None -> position == advertisingPositionData.index

        AdvertisingRepeatType.OnceInPage -> {
            // Position relative to a page of 30 items.
            val itemsPerPage = 30
            // For example, index 5 matches positions 5, 35, 65 and so on.
            val relativePosition = position % itemsPerPage

            // The offsets is irrelevant here because of the fact that the relative position is always in [0, 30)
            relativePosition == advertisingPositionData.index
        }

        AdvertisingRepeatType.IndependentOfPage -> position.let {
            val index = advertisingPositionData.index
            val maxTimes = advertisingPositionData.maxTimes
            // Banners repeat every index + 1 items, capped at maxTimes occurrences. For example,
            // index 4 and maxTimes 3 give positions 4, 9 and 14, with a limit of 5 * 3 - 1 = 14.
            val maxPositionAfterNumTimes = (index + 1) * maxTimes - 1

            position % (index + 1) == index && position <= maxPositionAfterNumTimes
        }

    }
}
