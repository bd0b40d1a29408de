/*
 * Shows the price suggestion step: the ad's first picture, title and formatted attributes, a price
 * input bound to the shared Syi2Model, and similar-ad price segments read from that model. One tab
 * is inflated per segment. showSegment refreshes the ads list, the price widget and the tab
 * selection for the chosen index. A single segment counts as the instant-match case, which changes
 * the price widget text and hides the tab bar. Listeners are attached after the initial state is
 * shown.
 */
package com.evtetec.android.feature.syi.price

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.tracking.analytics.GoogleAnalyticsEvents
import com.evtetec.android.core.ui.ext.loadPicture
import com.evtetec.android.feature.instantmatch.widgets.AdsWidget
import com.evtetec.android.feature.instantmatch.widgets.ImPriceWidget
import com.evtetec.android.feature.syi.R
import com.evtetec.android.feature.syi.Router
import com.evtetec.android.feature.syi.Syi2Model
import com.evtetec.android.feature.syi.SyiBaseActivity
import com.evtetec.android.feature.syi.di.Syi2Di
import com.evtetec.android.feature.syi.di.inject
import nl.brisabex.android.capi.json.SimilarAdsResponse
import unnamed.AnalyticsTracker
import unnamed.ResourceIds
import unnamed.SyiIntentFactory
import unnamed.ViewBinder
import unnamed.getChildren
import unnamed.getMiddleIndex
import unnamed.setImageFromResource
import unnamed.toVisibility
import unnamed.valueForUi

/**
 * Price suggestion screen
 */
internal class Syi2PriceSuggestionActivity : SyiBaseActivity() {

    private val syiModel: Syi2Model by inject { syiModel }
    private val router: Router by inject { router }

    private val adPictureView: ImageView by ViewBinder.id(R.id.adImage)
    private val adTitleView: TextView by ViewBinder.id(R.id.adTitleText)
    private val adAttributesView: TextView by ViewBinder.id(R.id.attributesText)
    private val priceInputWidget: PriceInputWidget by ViewBinder.id(R.id.priceInputWidget)
    private val priceSegmentsTabs: ViewGroup by ViewBinder.id(R.id.priceSegmentTabs)
    private val priceWidget: ImPriceWidget by ViewBinder.id(R.id.priceWidget)
    private val adsWidget: AdsWidget by ViewBinder.id(R.id.ads)
    private val tabsBlock: View by ViewBinder.id(R.id.tabsBlock)
    private val tracker: AnalyticsTracker by inject { analyticsTracker }

    /**
     * Read once, on first access, so later changes to the model's similar ads are not picked up;
     * null when the model has no similar ads.
     */
    private val segments: List<SimilarAdsResponse.Segment>? by lazy { syiModel.values.similarAds?.segments }

    /**
     * True only for exactly one segment; null segments give false, since null == 1 is false.
     */
    private val isFromIm: Boolean get() = segments?.size == 1

    /**
     * Index of the selected segment, which updatePriceSegmentTabs uses to mark the matching tab.
     */
    private var currentSegmentIndex = 0

    /**
     * String resource id passed on to the legal screen; falls back to the price transparency legal
     * text when the intent has no such extra.
     */
    private val legalText: Int by lazy { intent.getIntExtra("legal_text", ResourceIds.StringIds.priceTransparencyLegal) }

    override fun hasUpNavigation() = true
    override fun shouldShowNavigationDrawer() = false
    override fun hasSearchInToolbar() = false

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        setContentView(R.layout.syi_2_price_suggestion_activity)

        // Price
        syiModel.price?.also { priceInputWidget.setPriceInCents(it.toInt()) }

        // Title and attributes
        adTitleView.text = syiModel.mainTitle
        // Attributes the formatter returns null for are dropped, so three attributes with one
        // unformattable give two values joined by a comma. The non-null assertion throws if Syi2Di
        // has no formatter set.
        adAttributesView.text = syiModel.values.attributes().entries
            .mapNotNull {
                syiModel.data.valueForUi(it.key, it.value, Syi2Di.attributesFormatter!!)
            }
            .joinToString(", ")

        // With no pictures, a placeholder drawable is shown instead.
        loadPicture(syiModel.pictures.firstOrNull())

        // Price segments
        tabsBlock.visibility = (segments.orEmpty().size > 1).toVisibility()
        segments?.also { setupPriceSegmentTabs(it) }
        // The initial selection comes from getMiddleIndex, or 0 when there are no segments, in
        // which case showSegment renders an empty state.
        val activeIndex = segments?.run { getMiddleIndex(this) } ?: 0
        showSegment(activeIndex)

        // Listeners
        priceInputWidget.listener = priceInputListener
        adsWidget.listener = object : AdsWidget.Listener {
            override fun onAdClick(ad: SimilarAdsResponse.Ad) {
                // Ads without a urn ignore the click and send no tracking event.
                val urn = ad.urn ?: return
                tracker.sendEvent(GAEventCategory.SYI, GoogleAnalyticsEvents.POST_AD_PRICE_SUGGESTION_VIP.value, GoogleAnalyticsEvents.SUGGESTION_SIMILAR_AD.value)
                startActivity(SyiIntentFactory.openVipComparison(urn))
            }
        }
        priceWidget.listener = object : ImPriceWidget.Listener {
            override fun onLegalBlockClick() {
                router.openPriceSuggestionLegalActivity(
                    this@Syi2PriceSuggestionActivity,
                    legalText
                )
            }
        }
    }

    private val priceInputListener = object : PriceInputWidget.Listener {
        override fun onPriceChange(cents: Int) {
            // Every edit is written straight to the shared model, in cents.
            syiModel.price = cents
        }

        override fun onFocusChange(hasFocus: Boolean) {
            /* do nothing */
        }
    }

    private fun loadPicture(picture: Picture?) {
        if (picture == null) {
            adPictureView.setImageFromResource(ResourceIds.DrawableIds.no_image_grey_back)
        } else {
            adPictureView.loadPicture(picture)
        }
    }

    /**
     * Tabs are appended in segment order, so a child's position in priceSegmentsTabs equals its
     * segment index.
     */
    private fun setupPriceSegmentTabs(segments: List<SimilarAdsResponse.Segment>) {
        val inflater = LayoutInflater.from(this)
        segments.forEachIndexed { index, segment ->
            priceSegmentsTabs.addView(toTabView(segment, inflater, index))
        }
    }

    private fun showSegment(index: Int) {
        currentSegmentIndex = index
        // getOrNull turns an out-of-range index or missing segments into null, which shows no ads
        // and no sample size text.
        val segment = segments?.getOrNull(index)

        // Ads
        adsWidget.show(AdsWidget.ViewState(segment?.ads))

        // Price and legal
        priceWidget.show(
            ImPriceWidget.ViewState(
                priceSegmentRange = if (isFromIm) segment?.priceRange?.toString() else null,
                salePriceInfo = null,
                sampleSizeText = segment?.let { toSampleSizeText(it) },
            )
        )

        // Tabs
        updatePriceSegmentTabs()
    }

    /**
     * Outside the instant-match case and with a known sample size, the text is formatted from the
     * segment's ad count and its sample size, for example 4 ads and 120. Otherwise the generic
     * saleability info string is used.
     */
    private fun toSampleSizeText(segment: SimilarAdsResponse.Segment): String {
        return if (segment.sampleSize != null && !isFromIm) {
            getString(
                ResourceIds.StringIds.priceTransparencySegmentSampleSize,
                segment.ads.orEmpty().size,
                segment.sampleSize
            )
        } else {
            getString(ResourceIds.StringIds.saleabilityPriceInfo)
        }
    }

    private fun toTabView(segment: SimilarAdsResponse.Segment, inflater: LayoutInflater, index: Int): View {
        // Inflated against the tab container to get the right params but not attached;
        // setupPriceSegmentTabs adds it.
        val view = inflater.inflate(R.layout.new_syi_price_transparency_tab, priceSegmentsTabs, false)
        // An equal weight of 1 lets the tabs share the container's width evenly when the container
        // is a horizontal LinearLayout.
        view.layoutParams = LinearLayout.LayoutParams(
            /* width= */ ViewGroup.LayoutParams.WRAP_CONTENT,
            /* height = */ ViewGroup.LayoutParams.WRAP_CONTENT,
            /* weight = */ 1.0f
        )
        val titleTextView = view.findViewById<TextView>(R.id.priceSegmentHeaderText)
        val priceTextView = view.findViewById<TextView>(R.id.priceSegmentRangeText)
        titleTextView.text = segment.title
        priceTextView.text = segment.priceRange.toString()
        // The captured index selects this tab's segment when the tab is tapped.
        view.setOnClickListener(fun(_: View) {
            showSegment(index)
        })
        return view
    }

    private fun updatePriceSegmentTabs() {

        // Mark only the tab of the current segment as selected
        getChildren(priceSegmentsTabs).forEachIndexed { index, view ->
            view.isSelected = index == currentSegmentIndex
        }
    }
}
