/*
 * Decides whether and when a VIP view shows advertising, then fills its banner slots.
 * startAdvertisingIfNeeded checks the ad, the preview state and view readiness, then calls
 * startAdvertising, either at once or after ADVERTISEMENT_DELAY when the VIP was swiped.
 * startAdvertising sets advertisingHasStarted, asks the repository for targeting on a list of
 * banner positions and loads AdSense. handleTargetingResult receives the targeting answer and
 * routes each configuration by position, either to the banner loader or to a custom-format request
 * whose wrapper is kept in customAds. onSuccess then renders the wrapper's content, and pause,
 * resume and destroy pass lifecycle calls on to the loaders.
 */
package unnamed

import nl.brisabex.android.MpApplication
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.evtetec.android.core.advertising.banners.BannerAdSizeType
import com.evtetec.android.core.advertising.banners.BannerUtils
import nl.brisabex.android.utils.BannerTargetingPosition
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.capi.json.TargetingConfiguration
import com.evtetec.android.core.eventbus.TargetingResultEvent
import nl.brisabex.android.utils.imagecaching.ImageManager
import com.evtetec.android.feature.vip.config.ModuleConfig
import java.util.EnumMap
import nl.brisabex.android.features.vip.TargetingConfigRepository
import nl.brisabex.android.features.vip.VipFragment
import nl.brisabex.android.features.vip.VipUtils
import nl.brisabex.android.activity.vip.VipCustomBanner
import nl.brisabex.android.location.LocationProvider
import nl.brisabex.android.utils.BannerRequestUtils
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import nl.brisabex.android.uielements.advertising.AdUnitHelper
import nl.brisabex.android.uielements.advertising.BannerAdController
import nl.brisabex.android.uielements.advertising.DefaultBannerLoader
import nl.brisabex.android.uielements.advertising.PubMaticBannerLoader
import nl.brisabex.android.uielements.advertising.VipAdSenseLoader
import nl.brisabex.android.utils.TrackedAdListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The vip view is held until destroy sets it to null, and the methods that start advertising or
 * render custom banners check it first, so after destroy they leave the screen alone.
 */
class VipAdvertisementViewController(
    private var vip: View?,
    private val targetingConfigRepository: TargetingConfigRepository,
    moduleConfig: ModuleConfig,
    private val hzConsentSettings: CategorySettings,
    private val locationSettings: LocationSettings,
    private val imageManager: ImageManager
) : VipCustomBanner.BannerLoadedListener, KoinComponent {

    /**
     * Chosen once in init from the module config; both loaders are used through
     * BannerAdController, so load, pause, resume and destroy never branch on the choice.
     */
    private val bannerLoader: BannerAdController
    /**
     * Read once at construction and used by shouldShowPhoneBanner and
     * shouldShowTabletMediumRectangle to pick exactly one of the two standard banner positions.
     */
    private val isTabletVip = VipUtils.isTabletVip()
    /**
     * Resolved through Koin because the class is a KoinComponent; used to build the ad requests
     * for custom banners.
     */
    private val locationProvider: LocationProvider = get()
    /**
     * One wrapper per position, because the map is keyed by the enum, so a second request for the
     * same position replaces the earlier entry; onSuccess reads it and destroy empties it.
     */
    private var customAds: MutableMap<BannerTargetingPosition, VipCustomBanner>? = EnumMap(
        BannerTargetingPosition::class.java
    )
    /**
     * Stays null unless setAdSense passed all its checks, hence the safe calls in pause, resume
     * and destroy.
     */
    private var adSenseLoader: VipAdSenseLoader? = null
    /**
     * Set to true once in startAdvertising and never reset here, so targeting and AdSense are
     * requested at most once per controller.
     */
    private var advertisingHasStarted = false
    /**
     * Replaced by every targeting event whose adUrn matches; others may read it, but only
     * handleTargetingResult writes it.
     */
    var configurations: HashMap<BannerTargetingPosition, TargetingConfiguration>? = null
        private set

    init {
        bannerLoader = if (moduleConfig.isVipPubmaticWrapperSolutionEnabled) {
            PubMaticBannerLoader()
        } else {
            DefaultBannerLoader()
        }
    }

    /**
     * Returns whether the ad can have AdSense.
     */
    private fun canHaveAdSense(ad: MpAd): Boolean {
        // Consent is checked first, so no ad fields are read when AdSense is not allowed.
        if (!hzConsentSettings.canShowAdsense()) {
            return false
        }

        // Null when the category or its parent is missing; the id 91 comparison below is then
        // false.
        val topLevelCategoryId = ad.adCategory?.parentCategory?.categoryId
        return when {
            // Branches are tried in order: a missing category, an L1 category, an isAdmarktAd ad,
            // or the owner viewing their own ad each rule AdSense out.
            ad.adCategory == null || ad.adCategory.isL1 || ad.isAdmarktAd || VipUtils.userIsOwner(ad) -> false

            // Both conditions must hold; the == true check counts a null user or package as not
            // premium. For example, parent 91 with package "premium" gives false, while parent 91
            // with no user gives true.
            topLevelCategoryId == 91
                && ad.user?.dealerPackage?.equals("PREMIUM", ignoreCase = true) == true -> false

            else -> true
        }
    }

    /**
     * Clears the click listener for views on the VIP.
     */
    private fun clearListeners(vip: View?) {
        // Removes the click listener that renderNativeAdChoicesIcon set, whose lambda holds the
        // native ad.
        vip?.findViewById<ImageView>(R.id.adChoices)?.apply {
            setOnClickListener(null)
        }
    }

    /**
     * Displays the contents of the custom banner ad, if it is available.
     */
    private fun displayCustomAd(
        @IdRes viewId: Int,
        @IdRes stubId: Int,
        ad: NativeCustomFormatAd?
    ) {
        // The banner view is found or inflated from its stub and view ids; if no view results,
        // nothing is rendered and no impression is recorded.
        vip?.let {
            val vipCustomAdView = ViewInflater.findOrInflate(it, stubId, viewId)

            // The view@ label is needed because inside ad?.apply the receiver is the ad; this@view
            // is the banner view.
            vipCustomAdView?.apply view@ {
                // With a null ad the banner view is left as it is and no impression is recorded.
                ad?.apply {
                    val logoImage = getImage("logo")
                    val advertiserName = getText("advertiser_name")
                    val logoImageView = findViewById<ImageView>(R.id.logo)
                    val logoFallbackText = findViewById<TextView>(R.id.logoFallback)

                    // The logo loads only when its uri is non-blank; on a load error,
                    // LogoImageErrorCallback hides the image and may show the advertiser name
                    // instead.
                    if (isValidImage(logoImage)) {
                        MpApplication.getInstance().getImageManager().loadBitmapInBackground(
                            logoImage.uri.toString(),
                            logoImageView,
                            LogoImageErrorCallback(
                                logoImageView,
                                advertiserName,
                                logoFallbackText
                            )
                        )
                    }

                    // These asset keys are looked up on the custom-format ad by name, as with the
                    // logo above.
                    val afmWarningImage = getImage("afm_warning")
                    val afmWarningImageView = findViewById<ImageView>(R.id.afmWarning)
                    val afmWarningContainer = findViewById<View>(R.id.afmWarningContainer)

                    // Searches only the banner view's subtree for the AdChoices view.
                    renderNativeAdChoicesIcon(this@view, this)

                    // The container is shown before the load starts, and AfmWarningErrorCallback
                    // hides it again if loading fails; with no valid image, the layout's own
                    // visibility stays.
                    if (isValidImage(afmWarningImage)) {
                        ViewUtils.changeVisibility(afmWarningContainer, View.VISIBLE)

                        MpApplication.getInstance().getImageManager().loadBitmapInBackground(
                            afmWarningImage.uri.toString(),
                            afmWarningImageView,
                            AfmWarningErrorCallback(afmWarningContainer)
                        )
                    }

                    // Shown only for non-blank text; inside apply, toString() is the header text
                    // itself.
                    getText("section_header")?.takeIf { !it.isBlank() }?.apply {
                        val sectionHeaderText = findViewById<View>(R.id.header) as TextView
                        ViewUtils.setText(sectionHeaderText, toString())
                        ViewUtils.changeVisibility(sectionHeaderText, View.VISIBLE)
                    }

                    // Set only when non-blank, with no visibility change, so the headline's
                    // visibility comes from the layout.
                    getText("text")?.takeIf { !it.isBlank() }?.apply {
                        val text = findViewById<TextView>(R.id.headline)
                        ViewUtils.setText(text, toString())
                    }

                    getText("supplied_by")?.takeIf { !it.isBlank() }?.apply {
                        val suppliedByTextView = findViewById<TextView>(R.id.suppliedBy)
                        ViewUtils.setText(suppliedByTextView, toString())
                    }

                    // The ad has no setOnClickListener, so this resolves to the banner view: a tap
                    // anywhere on it reports a click on the "logo" asset.
                    setOnClickListener {
                        performClick("logo")
                    }

                    // Recorded after rendering, once for each displayCustomAd call.
                    recordImpression()
                }
            }
        }
    }

    /**
     * Captures the wrapper so the loaded ad lands on this position's banner; onSuccess later reads
     * it back from the wrapper's contents.
     */
    private fun getBannerLoadedListenerFor(bannerWrapper: VipCustomBanner): NativeCustomFormatAd.OnCustomFormatAdLoadedListener =
        NativeCustomFormatAd.OnCustomFormatAdLoadedListener { ncfAd ->
            bannerWrapper.displayAd(ncfAd)
        }

    private fun handleCustomBanner(
        config: TargetingConfiguration?,
        ad: MpAd,
        @IdRes id: Int,
        @IdRes stub: Int,
        template: BannerUtils.CustomBanners.Template
    ) {
        // A null config registers no wrapper and sends no request.
        if (config != null) {
            // Registered in customAds before the request, so onSuccess can find the wrapper by its
            // position.
            val bannerWrapper = VipCustomBanner(config.position, id, stub, this)
            customAds?.put(config.position, bannerWrapper)

            // The request uses the template's format id and passes no custom click listener; the
            // tracked listener is labelled with the VIP page URL and the position name.
            BannerUtils.getCustomBannersLoaderBuilder(config)
                .forCustomFormatAd(
                    template.id,
                    getBannerLoadedListenerFor(bannerWrapper),
                    null
                )
                .withAdListener(
                    TrackedAdListener(
                        null,
                        GoogleAnalyticsUrlBuilder.buildVipPageUrl(ad),
                        config.position.toString()
                    )
                )
                .build()
                .loadAd(
                    BannerRequestUtils.getAdManagerAdRequestBuilder(
                        locationProvider,
                        config
                    )
                        .build()
                )
        }
    }

    /**
     * True only when no overlay or preview is showing and the viewer does not own the ad; callers
     * pass isPreview as isOverlayShowing.
     */
    private fun isAVip(ad: MpAd, isOverlayShowing: Boolean): Boolean =
        !isOverlayShowing && !VipUtils.userIsOwner(ad);

    private fun isValidImage(contentImage: NativeAd.Image?): Boolean {
        // A null image or null uri makes the elvis give true and the result false; a blank uri
        // also gives false.
        return !(contentImage?.uri?.toString()?.isBlank() ?: true)
    }

    private fun isViewReady(
        uiIsVisible: Boolean,
        viewIsLaidOut: Boolean
    ): Boolean {
        return uiIsVisible && viewIsLaidOut
    }

    private fun renderNativeAdChoicesIcon(vip: View, nativeAd: NativeCustomFormatAd) {
        val adChoicesImage = nativeAd.getImage("3011") // AdChoices icon id
        // The icon is wired only for a non-blank uri; a tap reports a click on the same asset, and
        // a load error hides the view.
        if (isValidImage(adChoicesImage)) {
            vip.findViewById<ImageView>(R.id.adChoices)?.let { adChoicesImageView ->
                adChoicesImageView.setOnClickListener {
                    nativeAd.performClick("3011")
                }
                imageManager.loadBitmapInBackground(
                    adChoicesImage?.uri.toString(),
                    adChoicesImageView,
                    AdChoicesErrorCallback(adChoicesImageView)
                )
            }
        }
    }

    private fun setAdSense(adSenseLayout: ViewGroup?, ad: MpAd?) {
        // If any check fails, adSenseLoader keeps its current value, which is null on the first
        // call.
        if (adSenseLayout != null && ad != null && canHaveAdSense(ad)) {
            // Resolved from Koin when needed, not at construction.
            val analyticsTracker = get<AnalyticsTracker>()

            adSenseLoader =
                VipAdSenseLoader(analyticsTracker, ad, VipUtils.isTabletVip()).apply {
                    loadAdSense(adSenseLayout)
                }
        }
    }

    /**
     * Adds at most one standard position, tablet first, then always the four custom, gallery and
     * description positions. For example, a phone viewer who is not the owner gets VIP_PHONE_MID
     * plus the four; an owner gets only the four, and the medium rectangle area is hidden.
     */
    private fun setDisplayAdvertising(vip: View, ad: MpAd?, scope: LifecycleCoroutineScope) {
        val targetingPositionsList = ArrayList<BannerTargetingPosition>()

        // A null ad returns before anything is requested.
        if (ad == null) {
            return
        }

        when {
            shouldShowTabletMediumRectangle(ad) -> {
                targetingPositionsList.add(BannerTargetingPosition.VIP_MEDIUM_RECTANGLE)
            }

            shouldShowPhoneBanner(ad) -> {
                targetingPositionsList.add(BannerTargetingPosition.VIP_PHONE_MID)
            }

            else -> {
                ViewUtils.changeVisibility(vip.findViewById(R.id.mediumRectangleDivider), View.GONE)
                ViewUtils.changeVisibility(vip.findViewById(R.id.mediumRectangleLayout), View.GONE)
            }
        }

        targetingPositionsList.apply {
            add(BannerTargetingPosition.VIP_CUSTOM_BANNER)
            add(BannerTargetingPosition.VIP_CUSTOM_BANNER_2)
            add(BannerTargetingPosition.VIP_GALLERY_BANNER)
            add(BannerTargetingPosition.VIP_DESCRIPTION_BANNER)
        }

        // Requests run in the fragment's lifecycle scope, and handleTargetingResult accepts only
        // events carrying this same adUrn.
        targetingConfigRepository.requestDisplayTargetingForAd(
            scope,
            targetingPositionsList,
            ad.adUrn,
            locationSettings.postcode,
            ad.user.userId
        )
    }

    private fun shouldShowAdvertising(
        ad: MpAd,
        isOverlayShowing: Boolean,
        isVipLaidOut: Boolean,
        isVipVisible: Boolean
    ): Boolean {
        // All four must hold; the last one turns repeat calls into no-ops once advertising has
        // started.
        return isAVip(ad, isOverlayShowing) &&
            isViewReady(
                uiIsVisible = isVipVisible,
                viewIsLaidOut = isVipLaidOut
            ) &&
            ad.isComplete &&
            !advertisingHasStarted
    }

    private fun shouldShowPhoneBanner(ad: MpAd?): Boolean {
        // Mutually exclusive with shouldShowTabletMediumRectangle through isTabletVip; both are
        // false for the owner.
        return (
            ad != null &&
                !VipUtils.userIsOwner(ad) &&
                !isTabletVip
            )
    }

    private fun shouldShowTabletMediumRectangle(ad: MpAd?): Boolean {
        return ad != null &&
            !VipUtils.userIsOwner(ad) &&
            isTabletVip
    }

    private fun startAdvertising(
        ad: MpAd,
        fragment: VipFragment,
        vipIsVisible: Boolean
    ) {
        vip?.apply {
            // Fragment state is checked when this runs, because after a swipe the call comes
            // ADVERTISEMENT_DELAY ms after it was posted; a second call posted within the delay
            // finds advertising started and does nothing.
            if (fragment.isAdded && !fragment.isDetached && vipIsVisible && !advertisingHasStarted) {
                // Set before any loading, so a second posted call finds it and stops.
                advertisingHasStarted = true
                setDisplayAdvertising(this, ad, fragment.lifecycleScope)

                // Each branch shows its own stub before the lookup; both then look for the layout
                // under the same adsenseLayout id.
                if (VipUtils.isTabletVip()) {
                    val adsenseLayoutTabletStub =
                        findViewById<View>(R.id.adSenseLayoutTabletStub)
                    ViewUtils.changeVisibility(adsenseLayoutTabletStub, View.VISIBLE)

                    val adsenseLayout = findViewById<ViewGroup>(R.id.adsenseLayout)
                    setAdSense(adsenseLayout, ad)
                } else {
                    val adsenseLayoutStub = findViewById<View>(R.id.adSenseLayoutStub)
                    ViewUtils.changeVisibility(adsenseLayoutStub, View.VISIBLE)

                    val adsenseLayout = findViewById<ViewGroup>(R.id.adsenseLayout)
                    setAdSense(adsenseLayout, ad)
                }
            }
        }
    }

    /**
     * Cleans up resources.
     */
    fun destroy() {
        // Loaders are stopped first; the wrappers are destroyed before the map is cleared.
        bannerLoader.destroy()
        adSenseLoader?.destroy()
        customAds?.apply {
            values.forEach { wrapper -> wrapper.destroy() }
            // Once the map is cleared, a late onSuccess finds no wrapper and does nothing.
            customAds?.clear()
        }
        // Has to run before vip is nulled, since it needs the view to reach the listener.
        clearListeners(this.vip)
        this.vip = null
    }

    fun handleTargetingResult(view: View?, targetingResultEvent: TargetingResultEvent, ad: MpAd?) {
        // Events for a different ad, or a null ad, are ignored.
        if (ad != null && targetingResultEvent.adUrn == ad.adUrn) {
            configurations = targetingResultEvent.configurations

            // Gallery and description positions fall into else and are not loaded here.
            configurations!!.values.forEach { configuration ->
                when (configuration?.position) {
                    BannerTargetingPosition.VIP_MEDIUM_RECTANGLE -> {
                        // Sizes come from the passed view's context: VIP_RIGHT for the tablet
                        // medium rectangle, VIP_MID for the phone banner.
                        val size = BannerUtils.getAdSizeForVip(view?.context, BannerAdSizeType.VIP_RIGHT)
                        bannerLoader.load(
                            view,
                            configuration!!,
                            size,
                            AdUnitHelper.HBPositionVip.VIP_MID_TABLET,
                            GoogleAnalyticsUrlBuilder.buildVipPageUrl(ad)
                        )
                    }

                    BannerTargetingPosition.VIP_PHONE_MID -> {
                        val size = BannerUtils.getAdSizeForVip(view?.context, BannerAdSizeType.VIP_MID)
                        bannerLoader.load(
                            view,
                            configuration!!,
                            size,
                            AdUnitHelper.HBPositionVip.VIP_MID_PHONE,
                            GoogleAnalyticsUrlBuilder.buildVipPageUrl(ad)
                        )
                    }

                    BannerTargetingPosition.VIP_CUSTOM_BANNER -> {
                        // Each custom position passes its own view id, stub id and template to
                        // handleCustomBanner.
                        handleCustomBanner(
                            configuration,
                            ad,
                            R.id.insuranceCustomBannerView,
                            R.id.customBannerViewStub,
                            BannerUtils.CustomBanners.Template.VIP_INSURANCE_POSITION
                        )
                    }

                    BannerTargetingPosition.VIP_CUSTOM_BANNER_2 -> {
                        handleCustomBanner(
                            configuration, ad,
                            R.id.customBannerSecondPositionView,
                            R.id.customBannerSecondPositionViewStub,
                            BannerUtils.CustomBanners.Template.VIP_SECOND_POSITION
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * A failed custom banner leaves its stub untouched.
     */
    override fun onFailure() {
    }

    override fun onSuccess(position: BannerTargetingPosition?) {
        // A null or unregistered position finds no wrapper, and nothing is displayed.
        customAds?.get(position)?.apply {
            displayCustomAd(viewId, viewStubId, contents)
        }
    }

    /**
     * Both only pass the call on, and adSenseLoader may be absent.
     */
    fun pause() {
        bannerLoader.pause()
        adSenseLoader?.pause()
    }

    fun resume() {
        bannerLoader.resume()
        adSenseLoader?.resume()
    }

    fun startAdvertisingIfNeeded(
        ad: MpAd?,
        handler: Handler,
        fragment: VipFragment,
        isPreview: Boolean,
        isVipLaidOut: Boolean,
        vipIsVisible: Boolean
    ) {
        // A null ad returns before anything is checked.
        if (ad == null) {
            return
        }

        vip?.apply {
            // One of three outcomes: start advertising, hide the medium rectangle when this is not
            // a VIP (preview or owner), or nothing when the view is not ready, the ad is
            // incomplete or advertising has started, so the caller may call again.
            when {
                shouldShowAdvertising(
                    ad,
                    isPreview,
                    isVipLaidOut,
                    vipIsVisible
                ) -> {
                    if (fragment.isVipSwiped) {
                        // The vipIsVisible value is the one from this call, not re-read when the
                        // delay ends.
                        handler.postDelayed(
                            { startAdvertising(ad, fragment, vipIsVisible) },
                            ADVERTISEMENT_DELAY
                        )
                    } else {
                        startAdvertising(ad, fragment, vipIsVisible)
                    }
                }

                !isAVip(ad, isPreview) -> {
                    ViewUtils.changeVisibility(findViewById(R.id.mediumRectangleDivider), View.GONE)
                    ViewUtils.changeVisibility(findViewById(R.id.mediumRectangleLayout), View.GONE)
                }
            }
        }
    }

    /**
     * Hides the logo on failure and shows the advertiser name as fallback text only when that name
     * is non-blank.
     */
    class LogoImageErrorCallback(
        private val imageView: ImageView?,
        private val advertiserName: CharSequence?,
        private val logoFallbackText: TextView?
    ) : ImageLoadCallback.ImageLoadErrorListener() {

        override fun onError() {
            ViewUtils.changeVisibility(
                imageView,
                View.GONE
            )
            advertiserName?.takeIf { !it.isBlank() }?.apply {
                ViewUtils.changeVisibility(
                    logoFallbackText,
                    View.VISIBLE
                )
                ViewUtils.setText(logoFallbackText, advertiserName.toString())
            }
        }
    }

    /**
     * On failure, hides the whole warning container, image and surroundings.
     */
    class AfmWarningErrorCallback(
        private val afmWarningContainer: View?
    ) : ImageLoadCallback.ImageLoadErrorListener() {
        override fun onError() {
            ViewUtils.changeVisibility(
                afmWarningContainer,
                View.GONE
            )
        }
    }

    /**
     * On failure, hides the AdChoices icon, though its click listener stays set.
     */
    class AdChoicesErrorCallback(
        private val adChoicesImageView: ImageView
    ) : ImageLoadCallback.ImageLoadErrorListener() {
        override fun onError() {
            ViewUtils.changeVisibility(
                adChoicesImageView,
                View.GONE
            )
        }

    }

    companion object {
        /**
         * In milliseconds; used only when the VIP was reached by a swipe.
         */
        private const val ADVERTISEMENT_DELAY = 500L
    }
}
