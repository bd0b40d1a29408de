/*
 * Shows a price-suggestion screen for an ad being placed. It fills an ad summary (first picture,
 * title, formatted attributes) from the injected model and lets the user type a price, which is
 * written straight back to that model. Similar-ad segments appear as tabs. onCreateWithDiReady
 * builds the tabs, then opens the middle segment through showSegment, which refreshes the ads
 * list, the price widget and the tab selection from currentSegmentIndex. Taps on a similar ad are
 * tracked and open a comparison screen, and taps on the legal block go through the router.
 */
package com.evtetec.android.features.syi.price

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evtetec.android.core.datamodel.Picture
import nl.brisabex.android.utils.FindById
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Router
import com.evtetec.android.features.syi.Syi2DiActivity
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.di.Syi2Di
import com.evtetec.android.features.syi.di.inject
import com.evtetec.android.features.syi.util.valueForUi
import com.evtetec.android.features.syi.util.toVisibility
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents

import nl.brisabex.android.capi.json.SimilarAdsResponse
import nl.brisabex.android.activity.newsyi.ComparisonVipActivity
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker
import nl.brisabex.android.features.placing.syi.im.widgets.AdsWidget
import nl.brisabex.android.features.placing.syi.im.widgets.ImPriceWidget
import nl.brisabex.android.utils.children
import nl.brisabex.android.utils.middleIndex
import com.evtetec.android.core.ui.view.MultiScreenHelper
import com.evtetec.android.core.ui.ext.loadPicture

class Syi2PriceSuggestionActivity : Syi2DiActivity() {

    private val syiModel: Syi2Model by inject { syiModel }
    private val router: Router by inject { router }

    private val adPictureView: ImageView by FindById.id(R.id.adImage)
    private val adTitleView: TextView by FindById.id(R.id.adTitleText)
    private val adAttributesView: TextView by FindById.id(R.id.attributesText)
    private val priceInputWidget: PriceInputWidget by FindById.id(R.id.priceInputWidget)
    private val priceSegmentsTabs: ViewGroup by FindById.id(R.id.priceSegmentTabs)
    private val priceWidget: ImPriceWidget by FindById.id(R.id.priceWidget)
    private val adsWidget: AdsWidget by FindById.id(R.id.ads)
    private val tabsBlock: View by FindById.id(R.id.tabsBlock)

    private val tracker: AnalyticsTracker by lazy { MpAnalyticsTracker.get() }

    /**
     * Falls back to R.string.priceTransparencyLegal when the launching intent has no "legal_text"
     * extra; the value is passed unchanged to the router.
     */
    private val legalText: Int by lazy {
        intent.getIntExtra(
            "legal_text",
            R.string.priceTransparencyLegal,
        )
    }

    private var currentSegmentIndex: Int = 0

    /**
     * Being lazy, the segment list is read from the model once on first access, so later changes
     * to similarAds are not picked up by this screen.
     */
    private val segments: List<SimilarAdsResponse.Segment>? by lazy {
        syiModel.values.similarAds?.segments
    }

    /**
     * True only for exactly one segment; null, empty or two-plus segments give false. This flag
     * decides both the suggestion text and the sample-size text.
     */
    private fun isFromIm(): Boolean {
        val sections = segments
        return sections != null && sections.size == 1
    }

    private val priceInputListener: PriceInputWidget.Listener = object : PriceInputWidget.Listener {
        // Every price change is forwarded in cents, so the model always holds the latest typed
        // value.
        override fun onPriceChange(priceInCents: Int) {
            syiModel.setPrice(priceInCents)
        }

        override fun onFocusChange(hasFocus: Boolean) {
        }
    }

    private fun loadPicture(picture: Picture?) {
        if (picture == null) {
            MultiScreenHelper.setImageFromResource(
                adPictureView,
                R.drawable.no_image_grey_back,
            )
        } else {
            adPictureView.loadPicture(picture)
        }
    }

    private fun setupPriceSegmentTabs(segments: List<SimilarAdsResponse.Segment>) {
        val inflater = LayoutInflater.from(this)

        segments.forEachIndexed { index, segment ->
            priceSegmentsTabs.addView(toTabView(segment, inflater, index))
        }
    }

    /**
     * An out-of-range index or null segments yields a null segment, so the ads widget receives
     * null ads and the price widget gets null suggestion and sample-size text.
     */
    private fun showSegment(index: Int) {
        currentSegmentIndex = index

        val currentSegment = segments?.getOrNull(index)
        adsWidget.show(AdsWidget.ViewState(currentSegment?.ads))

        // With one segment whose priceRange is set, its range string becomes the suggestion; with
        // three segments the suggestion stays null and ranges appear only on the tabs.
        val priceSuggestion = if (isFromIm() && currentSegment != null) {
            currentSegment.priceRange?.toString()
        } else {
            null
        }

        priceWidget.show(
            ImPriceWidget.ViewState(
                priceSuggestion,
                null,
                currentSegment?.toSampleSizeText(),
            ),
        )

        updatePriceSegmentTabs()
    }

    /**
     * Example: with several segments, sampleSize 40 and 12 ads, the format string gets 12 and 40;
     * a single segment or null sampleSize gives the saleability info text instead.
     */
    private fun SimilarAdsResponse.Segment.toSampleSizeText(): String {
        return if (this.sampleSize != null && !isFromIm()) {
            getString(
                R.string.priceTransparencySegmentSampleSize,
                this.ads.orEmpty().size,
                this.sampleSize,
            )
        } else {
            getString(R.string.saleabilityPriceInfo)
        }
    }

    /**
     * Inflating with attachToRoot false lets the caller add the view itself; the params below then
     * give each tab weight 1.0 at wrap size.
     */
    private fun toTabView(segment: SimilarAdsResponse.Segment, inflater: LayoutInflater, index: Int) =
        inflater.inflate(
            R.layout.new_syi_price_transparency_tab,
            priceSegmentsTabs,
            false,
        ).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f,
            )

            val priceSegmentHeaderText: TextView = findViewById(R.id.priceSegmentHeaderText)
            val priceSegmentRangeText: TextView = findViewById(R.id.priceSegmentRangeText)
            priceSegmentHeaderText.text = segment.title
            // A segment without a priceRange shows an empty range line.
            priceSegmentRangeText.text = segment.priceRange?.toString().orEmpty()

            // Each tab captures its own index, which matches its segment position because tabs are
            // added in list order.
            setOnClickListener {
                showSegment(index)
            }
        }

    /**
     * Relies on child order equalling segment order, so the child at currentSegmentIndex is the
     * only one marked selected.
     */
    private fun updatePriceSegmentTabs() {
        priceSegmentsTabs.children.forEachIndexed { index, child ->
            child.isSelected = (index == currentSegmentIndex)
        }
    }

    override fun shouldShowNavigationDrawer() = false
    override fun hasSearchInToolbar() = false
    override fun hasUpNavigation() = true
    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        setContentView(R.layout.syi_2_price_suggestion_activity)

        // Set before the listener is attached further down, so this initial value cannot reach
        // priceInputListener.
        syiModel.price?.let { priceInputWidget.setPriceInCents(it.toInt()) }

        adTitleView.text = syiModel.mainTitle

        val selectedAttributes = syiModel.values.attributes()
        val attributesForUis = selectedAttributes
            .mapNotNull { (fieldName, fieldValue) ->
                syiModel.data.valueForUi(
                    fieldName,
                    fieldValue,
                    Syi2Di.attributesFormatter!!,
                )
            }
        adAttributesView.text = attributesForUis.joinToString(separator = ", ")

        loadPicture(syiModel.pictures.firstOrNull())

        // The tab block shows only for two or more segments; with one or none it is hidden.
        tabsBlock.visibility = (segments.orEmpty().size > 1).toVisibility()

        segments?.let { setupPriceSegmentTabs(it) }
        // Null segments fall back to index 0, which showSegment handles as a missing segment.
        val middleIndex = segments?.middleIndex ?: 0
        showSegment(middleIndex)

        priceInputWidget.listener = priceInputListener

        adsWidget.listener = (
            object : AdsWidget.Listener {
                override fun onAdClick(ad: SimilarAdsResponse.Ad) {
                    val urn = ad.urn
                    // Ads without a urn are ignored: nothing is tracked and no screen opens.
                    if (urn == null) return
                    tracker.sendEvent(
                        GAEventCategory.SYI,
                        GoogleAnalyticsEvents.POST_AD_PRICE_SUGGESTION_VIP.value,
                        GoogleAnalyticsEvents.SUGGESTION_SIMILAR_AD.value,
                    )
                    // The analytics event is sent before navigating, so it is recorded for every
                    // ad that has a urn.
                    startActivity(ComparisonVipActivity.createIntent(this@Syi2PriceSuggestionActivity, urn))
                }
            }
        )

        priceWidget.listener = (
            object : ImPriceWidget.Listener {
                override fun onLegalBlockClick() {
                    router.openPriceSuggestionLegalActivity(this@Syi2PriceSuggestionActivity, legalText)
                }
            }
        )
    }
}
