/*
 * Shows a price-suggestion screen for an ad being placed. It fills in the ad's title, formatted
 * attributes and first picture from the injected syiModel, and binds a price input that writes
 * each change back to syiModel.price in cents. Similar-ad segments from syiModel.values.similarAds
 * become tappable tabs. Tapping a tab calls showSegment, which records the index, feeds that
 * segment's ads and price info to the two widgets and marks the selected tab. The tab block
 * appears only with more than one segment, and a single segment is treated as the isFromIm case.
 */
package nl.brisabex.android.features.syi.price

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.tracking.AnalyticsTracker
import com.evtetec.android.tracking.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents

import nl.brisabex.android.capi.json.SimilarAdsResponse
import nl.brisabex.android.features.placing.newsyi.ComparisonVipActivity
import nl.brisabex.android.features.placing.syi.im.widgets.AdsWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImPriceWidget
import nl.brisabex.android.features.syi.Syi2DiActivity
import nl.brisabex.android.features.syi.di.Syi2Di
import nl.brisabex.android.features.syi.di.inject
import nl.brisabex.android.features.syi.util.toVisibility
import nl.brisabex.android.features.syi.util.valueForUi
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById.Companion.id
import nl.brisabex.android.utils.children
import nl.brisabex.android.utils.middleIndex
import nl.brisabex.android.utils.loadPicture
import nl.brisabex.android.utils.MultiScreenHelper

class Syi2PriceSuggestionActivity : Syi2DiActivity() {

    private val syiModel by inject { syiModel }

    private val picasso by inject { picasso }

    private val router by inject { router }

    private val adPictureView: ImageView by id(R.id.adImage)

    private val adTitleView: TextView by id(R.id.adTitleText)

    private val adAttributesView: TextView by id(R.id.attributesText)

    private val priceInputWidget: PriceInputWidget by id(R.id.priceInputWidget)

    private val priceSegmentsTabs: ViewGroup by id(R.id.priceSegmentTabs)

    private val priceWidget: ImPriceWidget by id(R.id.priceWidget)

    private val adsWidget: AdsWidget by id(R.id.ads)

    private val tabsBlock: View by id(R.id.tabsBlock)

    private val tracker: AnalyticsTracker by lazy { AnalyticsTracker.getTracker() }

    /**
     * Read once, lazily, so segments that later appear in syiModel are not reflected on this
     * screen.
     */
    private val segments by lazy { syiModel.values.similarAds?.segments }

    /**
     * The intent extra may choose the legal text resource, with priceTransparencyLegal used when
     * it is absent; the value is only used when the legal block is clicked.
     */
    private val legalText: Int by lazy { intent.getIntExtra("legal_text", R.string.priceTransparencyLegal) }

    private val priceInputListener = object : PriceInputWidget.Listener {

        override fun onPriceChange(priceInCents: Int) {
            // Each change is stored straight into syiModel, so leaving the screen needs no
            // separate save step.
            syiModel.price = priceInCents
        }

        override fun onFocusChange(hasFocus: Boolean) = Unit
    }

    override fun hasSearchInToolbar(): Boolean = false

    override fun shouldShowNavigationDrawer(): Boolean = false

    override fun hasUpNavigation(): Boolean = true

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        setContentView(R.layout.syi_2_price_suggestion_activity)

        // Pre-fills a stored price; the change listener is assigned further down, after this
        // pre-fill.
        syiModel.price?.let { priceInputWidget.setPriceInCents(it) }

        adTitleView.text = syiModel.mainTitle

        // Pairs that valueForUi maps to null are dropped; Syi2Di.attributesFormatter must already
        // be set or the !! throws.
        val formattedAttributes = syiModel.values
            .attributes()
            .mapNotNull { (attributeKey, attributeValue) ->
                syiModel.data.valueForUi(attributeKey, attributeValue, Syi2Di.attributesFormatter!!)
            }

        adAttributesView.text = formattedAttributes.joinToString(", ")

        loadPicture(syiModel.pictures.firstOrNull())

        // For example, three segments show the tabs, while one segment, none or null hides them.
        tabsBlock.visibility = (segments.orEmpty().size > 1).toVisibility()

        segments?.let { setupPriceSegmentTabs(it) }

        // With null or empty segments, index 0 is used, and showSegment then passes null ads and
        // null price texts to the widgets.
        showSegment(segments?.middleIndex ?: 0)

        priceInputWidget.listener = priceInputListener

        adsWidget.setListener(object : AdsWidget.Listener {
            override fun onAdClick(ad: SimilarAdsResponse.Ad) {
                // Ads without a urn are ignored: no event is sent and no screen opens.
                ad.urn ?: return

                tracker.sendEvent(
                    GAEventCategory.SYI,
                    GoogleAnalyticsEvents.POST_AD_PRICE_SUGGESTION_VIP.value,
                    GoogleAnalyticsEvents.SUGGESTION_SIMILAR_AD.value
                )

                startActivity(ComparisonVipActivity.createIntent(this@Syi2PriceSuggestionActivity, ad.urn!!))
            }
        })

        priceWidget.setListener(object : ImPriceWidget.Listener {
            override fun onLegalBlockClick() {
                router.openPriceSuggestionLegalActivity(this@Syi2PriceSuggestionActivity, legalText)
            }
        })
    }

    /**
     * True only for exactly one segment; null or empty segments give false.
     */
    private val isFromIm get() = (segments?.size ?: 0) == 1

    private fun loadPicture(picture: Picture?) = when (picture) {
        null -> MultiScreenHelper.setImageFromResource(adPictureView, R.drawable.no_image_grey_back)
        else -> adPictureView.loadPicture(picasso, picture)
    }

    private fun setupPriceSegmentTabs(list: List<SimilarAdsResponse.Segment>) {
        val inflater = LayoutInflater.from(this)
        list.forEachIndexed { index, segment -> priceSegmentsTabs.addView(toTabView(segment, inflater, index)) }
    }

    private fun showSegment(index: Int) {
        // Stored before updatePriceSegmentTabs runs at the end, because that method reads it to
        // choose the selected tab.
        currentSegmentIndex = index

        val segment = segments?.getOrNull(index)

        adsWidget.show(AdsWidget.ViewState(segment?.ads))

        priceWidget.show(
            ImPriceWidget.ViewState(
                priceInRange = segment?.takeIf { isFromIm }?.priceRange?.toString(),
                priceInRangeComparison = null,
                sampleSizeText = segment?.let { toSampleSizeText(it) }
            )
        )

        updatePriceSegmentTabs()
    }

    private fun toSampleSizeText(segment: SimilarAdsResponse.Segment) =
        when {
            // For example, a segment with 4 ads and sampleSize 120 formats both numbers into the
            // text; a single segment or a null sampleSize falls back to saleabilityPriceInfo.
            segment.sampleSize != null && !isFromIm -> getString(
                R.string.priceTransparencySegmentSampleSize,
                segment.ads.orEmpty().size,
                segment.sampleSize
            )
            else -> getString(R.string.saleabilityPriceInfo)
        }

    private fun toTabView(segment: SimilarAdsResponse.Segment, inflater: LayoutInflater, index: Int): View {
        // WRAP_CONTENT with weight 1F makes the tabs share leftover width equally; the view is not
        // attached here because setupPriceSegmentTabs adds it.
        val view = inflater.inflate(R.layout.new_syi_price_transparency_tab, priceSegmentsTabs, false).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1F
            )
        }
        view.findViewById<TextView>(R.id.priceSegmentHeaderText).text = segment.title
        view.findViewById<TextView>(R.id.priceSegmentRangeText).text = segment.priceRange.toString()
        // The captured index equals the tab's child position, because tabs are added in list
        // order.
        view.setOnClickListener { showSegment(index) }
        return view
    }

    private var currentSegmentIndex: Int = 0

    private fun updatePriceSegmentTabs() {
        // Assumes the tabs are the only children of priceSegmentsTabs, so a child index matches a
        // segment index.
        priceSegmentsTabs.children.forEachIndexed { index, child -> child.isSelected = index == currentSegmentIndex }
    }
}
