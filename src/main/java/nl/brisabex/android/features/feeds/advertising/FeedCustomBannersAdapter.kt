/*
 * Supplies custom-format native banners for selected positions in a feed list. After
 * updateTargeting picks this slot's targeting and prepares an ad loader builder,
 * notifyItemCountChanged requests one banner for each advertising position not yet cached. Each
 * request stores a CustomBanner in a position-keyed map, and the load callbacks report back to
 * that entry. getItemViewType reads the map to choose between the slot's view type and a collapsed
 * type, and bindViewHolder fills the inflated layout from the cached ad's text and image assets or
 * clears it.
 */
package nl.brisabex.android.features.feeds.advertising

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.evtetec.android.core.advertising.banners.BannerUtils
import com.evtetec.android.core.datamodel.BannerTargetingPosition
import com.evtetec.android.core.datamodel.TargetingConfiguration
import com.evtetec.android.core.utils.images.ImageManager
import nl.brisabex.android.features.feeds.FeedItemViewHolder
import org.koin.java.KoinJavaComponent
import unnamed.AdvertisingAdapter
import unnamed.AppResourceIds
import unnamed.ContentsChangedListener
import unnamed.CoreResources
import unnamed.LocationProvider2
import nl.brisabex.android.MpApplication
import unnamed.R
import unnamed.TargetingHelper
import unnamed.ViewUtils

class FeedCustomBannersAdapter(
    private val contentsChangedListener: ContentsChangedListener,
    override val advertisingPositionData: AdvertisingPositionData,
    private val imageManager: ImageManager,
) : AdvertisingAdapter() {

    /**
     * Set together with targeting by updateTargeting; requestBannerForPosition relies on this
     * builder being non-null whenever targeting is.
     */
    private var nativeAdLoader: AdLoader.Builder? = null
    private var targeting: TargetingConfiguration? = null
    private val locationProvider: LocationProvider2 = KoinJavaComponent.get(LocationProvider2::class.java)

    /**
     * Holds one CustomBanner per adapter position, including loading and failed entries. The
     * presence of an entry stops notifyItemCountChanged from requesting that position again, and a
     * failed entry makes the position collapse.
     */
    private val customAdsCache: HashMap<Int, CustomBanner> = HashMap()

    private fun displayBanner(holder: RecyclerView.ViewHolder, customAd: CustomBanner) {
        // The views are cleared while the ad is still loading, so a recycled view shows no
        // earlier banner.
        val contents = customAd.bannerData ?: return clearBanner(holder)
        val textView = holder.itemView.findViewById<TextView>(R.id.textBanner)
        ViewUtils.setText(textView, contents.getText("text")?.toString())

        val sponsoredView = holder.itemView.findViewById<TextView>(R.id.sponsored)
        // The sponsor label is shown only when the ad has non-empty supplied_by text, so a
        // recycled view hides the label left by an earlier ad.
        val supplied = contents.getText("supplied_by")
        if (!supplied.isNullOrEmpty()) {
            ViewUtils.setText(sponsoredView, supplied.toString())
            ViewUtils.changeVisibility(sponsoredView, View.VISIBLE)
        } else {
            ViewUtils.changeVisibility(sponsoredView, View.GONE)
        }

        val bannerImageView = holder.itemView.findViewById<ImageView>(R.id.image)
        val bannerImageUri = contents.getImage("image")?.uri?.toString() ?: ""
        // A missing or empty image URI leaves the image view untouched; otherwise the loading
        // placeholder is shown while the bitmap loads.
        if (bannerImageUri.isNotEmpty() && bannerImageView != null) {
            val imageManager = MpApplication.getInstance().imageManager
            imageManager.loadBitmapInBackground(
                bannerImageUri, bannerImageView, CoreResources.drawable.loading_onwhite
            )
        }

        // Logo
        val bannerLogoView = holder.itemView.findViewById<ImageView>(R.id.logo)
        val logoUri = contents.getImage("logo")?.uri?.toString() ?: ""
        if (logoUri.isNotEmpty() && bannerLogoView != null) {
            bannerLogoView.visibility = View.VISIBLE
            val imageManager = MpApplication.getInstance().imageManager
            imageManager.loadBitmapInBackground(logoUri, bannerLogoView, 0)
        } else {
            bannerLogoView.visibility = View.GONE
        }

        // AdChoiceButton
        renderAdChoiceButton(holder, contents)
        customAd.recordImpressionIfNeeded()
    }

    /**
     * Resets the banner views to an empty state: no text, sponsor label, logo or ad-choices icon,
     * and the loading placeholder in the image view. The null-safe calls let layouts without
     * image, logo or ad-choices views still be cleared.
     */
    private fun clearBanner(holder: RecyclerView.ViewHolder) {
        ViewUtils.setText(holder.itemView.findViewById<TextView>(R.id.textBanner), "")
        ViewUtils.changeVisibility(holder.itemView.findViewById<TextView>(R.id.sponsored), View.GONE)
        holder.itemView.findViewById<ImageView>(R.id.image)?.setImageResource(CoreResources.drawable.loading_onwhite)
        holder.itemView.findViewById<ImageView>(R.id.logo)?.visibility = View.GONE
        holder.itemView.findViewById<ImageView?>(R.id.adChoices)?.visibility = View.GONE
    }

    private fun getCustomBannerFailedToLoadListener(
        bannerCache: CustomBanner
    ): AdListener {
        // Only failures are routed here; successful loads arrive through the custom-format
        // callback in requestBannerForPosition.
        return object : AdListener() {
            override fun onAdFailedToLoad(errorCode: LoadAdError) {
                bannerCache.onLoadFailed(errorCode)
            }
        }
    }

    private fun renderAdChoiceButton(holder: RecyclerView.ViewHolder, ad: NativeCustomFormatAd) {
        val choiceButtonView = holder.itemView.findViewById<ImageView?>(R.id.adChoices) ?: return
        // The icon URL and the click use the same asset key. Without that image the button is
        // hidden, so the icon of a previous ad does not remain on a recycled view.
        val choiceImageUrl = ad.getImage("3011")?.uri?.toString() ?: ""

        if (choiceImageUrl.isNotEmpty()) {
            choiceButtonView.visibility = View.VISIBLE
            choiceButtonView.setOnClickListener { ad.performClick("3011") }
            imageManager.loadBitmapInBackground(choiceImageUrl, choiceButtonView, 0)
        } else {
            choiceButtonView.visibility = View.GONE
        }
    }

    /**
     * With targeting, a loading entry is cached before the request starts, so the position is
     * neither requested twice nor collapsed while it loads; the result or failure goes to that
     * same entry. Without targeting, the position is cached as failed at once, so it collapses.
     */
    private fun requestBannerForPosition(position: Int) {
        targeting?.let {
            val bannerCache = CustomBanner(position, contentsChangedListener).setLoading()
            customAdsCache[position] = bannerCache
            nativeAdLoader!!
                .forCustomFormatAd(
                    advertisingPositionData.template.id,
                    { bannerCache.onContentsLoaded(it) },
                    null
                )
                .withAdListener(getCustomBannerFailedToLoadListener(bannerCache))
                .build()
                .loadAd(TargetingHelper.getAdManagerAdRequestBuilder(locationProvider, it).build())
        } ?: run {
            val bannerCache = CustomBanner(position, contentsChangedListener).setFailedToLoad()
            customAdsCache[position] = bannerCache
        }
    }

    /**
     * Without targeting every position collapses. With targeting, only a cached entry that failed
     * collapses; an uncached or still-loading position keeps the regular view type.
     */
    private fun shouldCollapseBanner(position: Int): Boolean {
        if (targeting != null) {
            val bannerCache = customAdsCache[position]
            return bannerCache != null && bannerCache.failedToLoad
        }
        return true
    }

    override fun bindViewHolder(contentViewHolder: FeedItemViewHolder, position: Int, viewType: Int) {
        // Positions with no cache entry are cleared rather than left showing a recycled banner.
        customAdsCache[position]?.let { displayBanner(contentViewHolder, it) } ?: clearBanner(contentViewHolder)
    }

    override fun createView(parent: ViewGroup, viewType: Int): View? {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.custom_banner_staggered, parent, false)
    }

    override fun getAdvertisingOffsetForAdapterItem(adapterPosition: Int): Int = 0

    override fun getItemCount(): Int = 0

    override fun getItemViewType(position: Int): Int {
        return if (shouldCollapseBanner(position)) {
            AppResourceIds.id.viewTypeFeedCollapsed
        } else {
            advertisingPositionData.viewType
        }
    }

    override fun isAdvertisingPosition(position: Int): Boolean {
        return when (advertisingPositionData.advertisingRepeatType) {
            AdvertisingRepeatType.None -> position == advertisingPositionData.index
            // Repeats every 40 positions: index 5 matches 5, 45, 85 and so on.
            AdvertisingRepeatType.OnceInPage -> position % 40 == advertisingPositionData.index
            // Repeats every index + 1 positions, capped at maxTimes matches. With index 4 and
            // maxTimes 3 the offset is 5, so positions 4, 9 and 14 match, and 19 does not because
            // it exceeds 5 * 3 - 1 = 14.
            AdvertisingRepeatType.IndependentOfPage -> {
                val offset = advertisingPositionData.index + 1
                position % offset == advertisingPositionData.index &&
                    position <= offset * advertisingPositionData.maxTimes - 1
            }
        }
    }

    /**
     * Scans 0 through itemCount inclusive. Cached positions are skipped whether they are loaded,
     * loading or failed, so a position cached as failed while targeting was missing is not
     * requested again here after targeting arrives.
     */
    override fun notifyItemCountChanged(itemCount: Int) {
        (0..itemCount)
            .filter { isAdvertisingPosition(it) && customAdsCache[it] == null }
            .forEach { requestBannerForPosition(it) }
    }

    override fun onClick(adapterPosition: Int) {
        customAdsCache[adapterPosition]?.handleClick()
    }

    /**
     * Destroys each cached banner; the map keeps its entries.
     */
    override fun onDestroyView() {
        customAdsCache.values.forEach { it.destroy() }
    }

    /**
     * Keeps only the configuration for this slot's targeting position. If the map has none, both
     * targeting and the loader become null, and later requests cache their positions as failed.
     */
    override fun updateTargeting(targetingConfigurations: Map<BannerTargetingPosition, TargetingConfiguration>) {
        targeting = targetingConfigurations[advertisingPositionData.bannerTargetingPosition]
        nativeAdLoader = targeting?.let { BannerUtils.getCustomBannersLoaderBuilder(it) }
    }
}
