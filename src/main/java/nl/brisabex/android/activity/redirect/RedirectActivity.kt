/*
 * Entry activity for external links. It shows a waiting layout, logs the incoming URI, waits for
 * the category cache when it isn't loaded yet, then maps the intent data to a target intent and
 * hands that intent to CommonSpringboardActivity. Custom-scheme links are routed on their host,
 * and http(s) links on a production host are routed on their first path segment. Universal-link
 * paths are routed on the segment after the prefix, and each target comes from a dedicated
 * redirect controller. Some dispatchers take a finish decision from their controller, and the
 * event handlers later launch a target themselves and finish.
 */
package nl.brisabex.android.activity.redirect

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity

import com.evtetec.android.core.navigation.NavigationActions
import com.evtetec.android.core.navigation.feature.payment.NavigationActionsPayment
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.fragment.dialog.DialogButtonListener
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import com.evtetec.android.core.utils.HzPerformanceTracker
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents

import de.greenrobot.event.EventBus

import org.koin.android.ext.android.getKoin

import nl.brisabex.android.CommonSpringboardActivity
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.activity.redirect.alert.AlertsRedirectController
import nl.brisabex.android.activity.redirect.chat.MessagingRedirectIntentController
import nl.brisabex.android.activity.redirect.chat.payment.PaymentULinkController
import nl.brisabex.android.activity.redirect.identity.IdentityRedirectController
import nl.brisabex.android.activity.redirect.mymp.MyMpRedirectController
import nl.brisabex.android.activity.redirect.search.BrowseCategorySearchRedirectController
import nl.brisabex.android.activity.redirect.search.BuyItNowRedirectController
import nl.brisabex.android.activity.redirect.search.CategoryPageRedirectController
import nl.brisabex.android.activity.redirect.search.KiuwRedirectController
import nl.brisabex.android.activity.redirect.search.RecommendedItemsRedirectController
import nl.brisabex.android.activity.redirect.search.SavedSearchRedirectController
import nl.brisabex.android.activity.redirect.search.SearchResultsRedirectController
import nl.brisabex.android.activity.redirect.sellerprofile.SellerProfileRedirectController
import nl.brisabex.android.activity.redirect.settings.SmbBundlesRedirectController
import nl.brisabex.android.activity.redirect.syi.CarsTradeInRedirectController
import nl.brisabex.android.activity.redirect.syi.PaymentFinishedRedirectController
import nl.brisabex.android.activity.redirect.syi.SyiRedirectController
import nl.brisabex.android.activity.redirect.theme.SponsoredPageRedirectController
import nl.brisabex.android.activity.redirect.theme.ThemeCategoriesRedirectController
import nl.brisabex.android.activity.redirect.vip.VipRedirectController
import nl.brisabex.android.activity.search.AdSearchResultsActivity
import nl.brisabex.android.activity.search.SavedSearchUriParser
import nl.brisabex.android.activity.search.SearchController
import nl.brisabex.android.activity.search.SearchParams
import nl.brisabex.android.activity.search.VipUriParser
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.apis.MergedApi
import nl.brisabex.android.chat.MessageAttachmentUtils
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.event.SavedSearchConfigReceivedEvent
import nl.brisabex.android.event.SearchResultsReceivedEvent
import nl.brisabex.android.event.app.CategoryCacheUpdated
import nl.brisabex.android.event.chat.payment.MyKycStateReceivedEvent
import nl.brisabex.android.utils.MpCrashAnalytics
import nl.brisabex.android.utils.analytics.AnalyticsSearchHistory
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * True only for exactly two segments whose second one matches the payment-cart path in its
 * query-parameter form. The list is what remains after the universal-link prefix, so index 0 is
 * the payment segment; a one-segment or three-segment list never matches.
 */
private fun List<String>.isPaymentCartULink(): Boolean {
    return size == 2 && TenantRedirectPaths.paymentCart.supports(this[1], withQueryParam = true)
}

@StabilityInferred(parameters = 0)
open class RedirectActivity : MpFragmentActivity(), DialogButtonListener {
    /**
     * Set only when onCreate starts a category load, so only the CategoryCacheUpdated event that
     * follows triggers handleData.
     */
    private var isWaitingForCategories = false

    /**
     * Lazy, so this.intent is read on first use once the activity has its intent, not during
     * construction. It keeps the intent it saw first; a later setIntent does not reach it.
     */
    private val searchResultsRedirectController: SearchResultsRedirectController by lazy {
        SearchResultsRedirectController(
            SearchController.getInstance(), getKoin().get<MergedApi>(), this.intent, this
        )
    }

    /**
     * Built when the activity is constructed, and shared by the messaging dispatch and the KYC
     * event handler.
     */
    private val paymentULinkController: PaymentULinkController =
        PaymentULinkController(
            PaymentRepo.create(),
            MpApplication.getInstance().getMyChatsController()
        )

    /**
     * One instance is shared with every controller below that needs a home-page fallback.
     */
    private val homePageRedirectController: HomePageRedirectController by lazy {
        HomePageRedirectController(this)
    }

    /**
     * Starts true. Dispatchers that receive a RedirectIntent overwrite it, the
     * unknown-universal-link branch forces it back to true, and handleData finishes the activity
     * only if it is still true after dispatch.
     */
    private var shouldFinish = true

    /**
     * Open so subclasses can log a different event action in trackGA.
     */
    open val gaRedirectAction: GoogleAnalyticsEvents = GoogleAnalyticsEvents.EXTERNAL_REDIRECT

    private val mpAnalyticsTracker: MpAnalyticsTracker by lazy {
        MpAnalyticsTracker.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.full_frame_waiting)

        // Tracking runs on every creation, before any wait for categories.
        trackGA()

        // Dispatch is put off until the root category is loaded;
        // onEventMainThread(CategoryCacheUpdated) then calls handleData.
        if (!MpApplication.categoryCache.rootCategory.isLoaded) {
            isWaitingForCategories = true
            MpApplication.loadCategories()
        } else {
            handleData()
        }
    }

    /**
     * Delivered on a background thread with the saved-search lookup result. On error it shows an
     * info dialog whose bundle carries the savedsearch key, so doPositiveClick can finish the
     * activity. On success it opens AdSearchResultsActivity with the saved search converted to
     * SearchParams and finishes. The sticky event is removed in both cases so it is not delivered
     * again.
     */
    fun onEventBackgroundThread(event: SavedSearchConfigReceivedEvent) {
        if (event.hasError()) {
            AnalyticsSearchHistory.trackEvent("OpenEmailLink", "retrieveError")
            val parameterBundle = Bundle()
            parameterBundle.putString("savedsearch", "savedsearch")
            InfoDialogFragment.showWithMessage(
                0,
                getString(R.string.savedSearchOpeningFailedMessage),
                this,
                parameterBundle
            )
        } else {
            val searchParams: SearchParams = event.savedSearchResult.toSearchParams()
            val searchIntent: Intent = Intent(this, AdSearchResultsActivity::class.java)
            searchIntent.setAction("actionSavedSearch")
            searchIntent.putExtra("searchParams", searchParams)
            launchActivity(searchIntent, false)
            finish()
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    fun onEventMainThread(categoryCacheUpdated: CategoryCacheUpdated) {
        // Acts only after this activity started the category load. The flag is cleared once
        // dispatch has run, so later cache updates are ignored.
        if (isWaitingForCategories) {
            handleData()
            isWaitingForCategories = false
        }
    }

    /**
     * Stores the new intent so later getIntent calls see it. Dispatch is not run again, so a new
     * link that arrives here is not routed.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * Returns the target for a VIEW intent, or null when no route applies. Custom-scheme links go
     * through host dispatch. http(s) links are routed only when their host is a production host,
     * through getWwwRedirectIntent. A missing host or any other host returns null.
     */
    protected fun getLaunchIntentFor(intent: Intent): Intent? {
        val redirectIntentUtil = RedirectIntentUtil(this)
        val uri: Uri? = intent.data

        if (redirectIntentUtil.isValidTenantSchemeRedirectIntent(intent)) {
            return handleTenantSchemeRedirectForUri(uri)
        } else if (redirectIntentUtil.isValidHttpRedirectIntent(intent)) {
            val uriHost: String = getUriHostAsLowercase(uri) ?: return null
            if (TenantRedirectPaths.isProdHostLink(uriHost)) {
                return getWwwRedirectIntent(uri!!)
            }
            TenantRedirectPaths.isDevHostEnd(uriHost)
        }

        return null
    }

    /**
     * When the target names an explicit component, a deeplink performance trace is started under
     * that component's short class name before launch. The home page is not kept in the back
     * stack. A null target launches nothing, and handleData then decides whether to finish.
     */
    protected open fun handleIntent(intent: Intent) {
        getLaunchIntentFor(intent)?.let { launchIntent ->
            launchIntent.component?.let { component ->
                HzPerformanceTracker.instance().startDeeplinkToPageTrace(component.shortClassName)
            }
            launchActivity(launchIntent, false)
        }
    }

    /**
     * Open so subclasses can launch differently; the default passes the intent and back-stack
     * choice to CommonSpringboardActivity.launchExternalRedirect.
     */
    protected open fun launchActivity(intent: Intent, keepHomePageInBackStack: Boolean) {
        CommonSpringboardActivity.launchExternalRedirect(this, intent, keepHomePageInBackStack)
    }

    /**
     * Handles the asynchronous search result. The sticky event is removed first so it is not
     * delivered again. The result is then mapped to a results intent, with the home page as the
     * fallback when mapping returns null. The activity always finishes afterwards.
     */
    fun onEventMainThread(searchResultsReceivedEvent: SearchResultsReceivedEvent) {
        EventBus.getDefault().removeStickyEvent(SearchResultsReceivedEvent::class.java)
        val intent: Intent? = searchResultsRedirectController.getSearchResultsRedirectIntent(searchResultsReceivedEvent)
        if (intent == null) {
            MpCrashAnalytics.logException(Exception("Got null intent after mapping search... Let's overwrite it with HP intent instead."))
            launchActivity(homePageRedirectController.getHomePageRedirectIntent(), false)
        } else {
            launchActivity(intent, false)
        }
        finish()
    }

    /**
     * Handles the KYC state result for payment links. A null result opens the home page without
     * keeping it in the back stack. A result with a null intent opens the home page but keeps the
     * result's back-stack flag. The activity always finishes afterwards.
     */
    fun onEventMainThread(event: MyKycStateReceivedEvent) {
        EventBus.getDefault().removeStickyEvent(MyKycStateReceivedEvent::class.java)
        val kycRedirectIntent = paymentULinkController.getRedirectIntentFromKycState(event)
        if (kycRedirectIntent != null) {
            val myIntent = kycRedirectIntent.intent
            launchActivity(
                myIntent ?: homePageRedirectController.getHomePageRedirectIntent(),
                kycRedirectIntent.keepHomePageInBackStack
            )
        } else {
            launchActivity(homePageRedirectController.getHomePageRedirectIntent(), false)
        }
        finish()
    }

    /**
     * Null when the Uri or its host is null; the host is lowercased so the path-table matching
     * ignores case.
     */
    private fun getUriHostAsLowercase(uri: Uri?): String? {
        return uri?.host?.lowercase()
    }

    /**
     * Routes a universal link on its first remaining segment, lowercased. The checks run in a
     * fixed order and the first match wins, so reordering them changes which route a segment that
     * matches several tables takes. An empty segment list returns null.
     */
    private fun handleUniversalLink(pathSegments: List<String>, uri: Uri): Intent? {
        if (pathSegments.isEmpty()) {
            return null
        }
        val pathSegment: String = pathSegments[0].lowercase()
        val paths: RedirectPaths = TenantRedirectPaths
        val intent: Intent?
        if (paths.paymentULink.supports(pathSegment)) {
            intent = getPaymentRedirectIntent(pathSegments)
        } else if (paths.messagingULink.supports(pathSegment)) {
            intent = getMessagingRedirectIntent(uri, pathSegments)
        } else if (paths.accountULink.supports(pathSegment)) {
            intent = getAccountRedirectIntent(uri, pathSegments)
        } else if (paths.vipULink.supports(pathSegment)) {
            // VIP links from both vipULink and vipLinkULink are tracked with the universal-link
            // label, unlike custom-scheme VIP links, which use the app-link label.
            intent = getVipRedirectIntent(uri, GAEventCategory.ULINK.labelForTracking)
        } else if (paths.syiULink.supports(pathSegment)) {
            intent = getSyiRedirectIntent(uri, pathSegments)
        } else if (paths.searchULink.supports(pathSegment)) {
            intent = getSearchRedirectIntent(uri)
        } else if (paths.savedSearchULink.supports(pathSegment)) {
            val savedSearchUriParser: SavedSearchUriParser = SavedSearchUriParser.forHttpUri(uri)
            intent = getSavedSearchRedirectIntent(uri, savedSearchUriParser, pathSegments)
        } else if (paths.myMpULink.supports(pathSegment)) {
            intent = getMyMpRedirectIntent(uri, pathSegments)
        } else if (paths.identityULink.supports(pathSegment)) {
            intent = getIdentityRedirectIntent(uri, pathSegments)
        } else if (paths.alertsULink.supports(pathSegment)) {
            intent = getAlertsRedirectIntent(uri)
        } else if (paths.nearYouULink.supports(pathSegment)) {
            intent = getKiuwSearchRedirectIntent(uri)
        } else if (paths.carsTradeInULink.supports(pathSegment)) {
            intent = getCarsTradeInRedirectIntent()
        } else if (paths.internalBrowserULink.supports(pathSegment)) {
            intent = NavigationActions.openCustomWebViewForUrl(uri.toString())
        } else if (paths.categoryULink.supports(pathSegment)) {
            intent = getCategoryPageRedirectIntent(uri)
        } else if (paths.themePageULink.supports(pathSegment)) {
            intent = getThemePageRedirectIntent()
        } else if (paths.homePageULink.supports(pathSegment)) {
            intent = homePageRedirectController.getHomePageRedirectIntent()
        } else if (paths.homepageFeedULink.supports(pathSegment)) {
            // Reads the activity's intent data rather than uri. For a custom-scheme link rewritten
            // by convertDeepLinkToULink, this is still the original brisabex Uri, but the query is
            // the same because the rewrite keeps it, so the feed type matches.
            intent = homePageRedirectController.getHomePageRedirectIntent(getIntent().getData())
        } else if (paths.vipLinkULink.supports(pathSegment)) {
            intent = getVipRedirectIntent(uri, GAEventCategory.ULINK.labelForTracking)
        } else if (paths.recommendedAdsLink.supports(pathSegment)) {
            intent = getRecommendedItemsPageRedirectIntent(uri)
        } else if (paths.smbBundlesULink.supports(pathSegment)) {
            intent = getSmbBundlesRedirectIntent()
        } else if (paths.themeCategoriesULink.supports(pathSegment)) {
            intent = getThemeCategoriesRedirectIntent(uri)
        } else if (paths.sponsoredPageULink.supports(pathSegment)) {
            intent = getSponsoredContentRedirectIntent(uri)
        } else if (paths.sellerProfileULink.supports(pathSegment)) {
            intent = getSellerProfileRedirectIntent(uri)
        } else {
            // offer other apps that can handle the link
            val defaultIntent: Intent = Intent(Intent.ACTION_VIEW, uri)
            // With no in-app route, other apps that can open the link are offered in a system
            // chooser. The method returns null either way, so nothing opens in the app. When a
            // chooser was started, shouldFinish is forced true so handleData closes this activity
            // behind it.
            val alternativeActionIntent: Intent? = RedirectIntentUtil(this).getIntentChooserWithAlternatives(defaultIntent)
            if (alternativeActionIntent != null) {
                shouldFinish = true
                startActivity(alternativeActionIntent, null)
            }
            intent = null
        }
        return intent
    }

    private fun handleTenantSchemeRedirectForUri(uri: Uri?): Intent? {
        if (uri == null) {
            return null
        }
        val uriHost: String = getUriHostAsLowercase(uri) ?: return null
        val redirectIntentUtil: RedirectIntentUtil = RedirectIntentUtil(this)
        val tenantPaths: RedirectPaths = TenantRedirectPaths
        var intent: Intent?
        if (tenantPaths.vip.supports(uriHost)) {

            intent = getVipRedirectIntent(uri, GAEventCategory.MP_LINK.labelForTracking)
        } else if (tenantPaths.syi.supports(uriHost)) {
            // No path segments are passed for the custom scheme, so the SYI controller has only
            // the Uri to work from.
            intent = getSyiRedirectIntent(uri, null)
        } else if (tenantPaths.search.supports(uriHost)) {
            // Search parsing works on the https form, so the host becomes the first path segment
            // before the controller reads it.
            intent = getSearchRedirectIntent(redirectIntentUtil.convertDeepLinkToULink(uri))
        } else if (tenantPaths.savedSearch.supports(uriHost)) {
            val savedSearchUriParser: SavedSearchUriParser = SavedSearchUriParser.forBrisabexUri(uri)
            intent = getSavedSearchRedirectIntent(uri, savedSearchUriParser, null)
        } else if (tenantPaths.myMp.supports(uriHost)) {
            // Unlike SYI and saved search, My MP receives the custom Uri's own path segments,
            // which exclude the host.
            intent = getMyMpRedirectIntent(uri, uri.pathSegments)
        } else if (tenantPaths.buyNowTransaction.supports(uriHost)) {
            intent = getFinishedBinTransactionIntent(uri)
        } else if (tenantPaths.hostPaymentFinished.supports(uriHost)) {
            intent = getFinishedPaymentIntent(uri)
        } else if (tenantPaths.categoryULink.supports(uriHost)) {
            intent = getCategoryPageRedirectIntent(uri)
        } else if (tenantPaths.browseCategorySearchLink.supports(uriHost)) {
            intent = getBrowseCategorySearchIntent(uri)
        } else if (tenantPaths.themePageULink.supports(uriHost)) {
            intent = getThemePageRedirectIntent()
        } else if (tenantPaths.carsTradeInULink.supports(uriHost)) {
            intent = getCarsTradeInRedirectIntent()
        } else if (tenantPaths.messagingPaymentRedirect.supports(uriHost)) {
            intent = getPaymentInMessagingRedirectIntent(uri)
        } else if (tenantPaths.userConsentCompletedRedirect.supports(uriHost)) {
            intent = getUserCompleteRedirectIntent(uri, redirectIntentUtil)
        } else if (tenantPaths.sponsoredPageULink.supports(uriHost)) {
            intent = getSponsoredContentRedirectIntent(uri)
        } else if (tenantPaths.homePage.supports(uriHost)) {
            intent = homePageRedirectController.getHomePageRedirectIntent()
        } else if (tenantPaths.uLinkPath == uriHost) {
            // Internal deeplink redirect
            intent = getWwwRedirectIntent(redirectIntentUtil.convertDeepLinkToULink(uri))
        } else {
            intent = homePageRedirectController.getHomePageRedirectIntent()
        }
        return intent
    }

    /**
     * Passes the Uri to gdprHandler as a completed consent update, then reopens whichever activity
     * was resumed last. CLEAR_TOP brings that instance to the front. Throws when no activity has
     * been resumed yet.
     */
    private fun getUserCompleteRedirectIntent(uri: Uri, redirectIntentUtil: RedirectIntentUtil): Intent? {
        gdprHandler.handleUserConsentDataUpdate(uri, true)
        val lastResumedActivity: FragmentActivity = MpApplication.getInstance().lastResumedActivity!!
        return redirectIntentUtil.intentWithoutParametersForClass(lastResumedActivity.javaClass)
    }

    private fun getRecommendedItemsPageRedirectIntent(uri: Uri): Intent? {
        val recommendedItemsRedirectController = RecommendedItemsRedirectController(
            this,
            homePageRedirectController
        )
        return recommendedItemsRedirectController.getRecommendedItemsPageRedirectIntent(uri)
    }

    private fun getSellerProfileRedirectIntent(uri: Uri): Intent? {
        val sellerProfileRedirectController = SellerProfileRedirectController(
            this,
            homePageRedirectController,
            mpAnalyticsTracker
        )
        return sellerProfileRedirectController.getSellerProfileRedirect(uri)
    }

    private fun getSponsoredContentRedirectIntent(uri: Uri): Intent? {
        val sponsoredPageRedirectController = SponsoredPageRedirectController(
            this,
            homePageRedirectController
        )
        // The activity is passed both as the controller's context and as an argument to the call.
        return sponsoredPageRedirectController.getSponsoredPageRedirectIntent(uri, this)
    }

    private fun getSmbBundlesRedirectIntent(): Intent? {
        return SmbBundlesRedirectController(this, homePageRedirectController).getSmbBundlesRedirect()
    }

    private fun getThemeCategoriesRedirectIntent(uri: Uri): Intent? {
        val themeCategoriesRedirectController = ThemeCategoriesRedirectController(
            this,
            homePageRedirectController
        )
        return themeCategoriesRedirectController.getThemePageRedirectIntent(uri)
    }

    private fun getPaymentInMessagingRedirectIntent(uri: Uri): Intent? {
        // Only paid-payment-request or bank-verification return Uris are routed to messaging; any
        // other payment redirect opens the home page.
        return if (MessageAttachmentUtils.isPaymentRequestPaidReturnUri(uri, uri.pathSegments) || MessageAttachmentUtils.isBankVerificationReturnUri(
                uri,
                uri.pathSegments
            )
        ) {
            getMessagingRedirectIntent(uri, uri.pathSegments)
        } else {
            homePageRedirectController.getHomePageRedirectIntent()
        }
    }

    private fun getPaymentRedirectIntent(pathSegments: List<String>): Intent? {
        // Only the payment-cart form opens the cart; any other payment universal link returns
        // null, so nothing is launched in the app.
        return if (pathSegments.isPaymentCartULink()) {
            NavigationActionsPayment.openPaymentCart()
        } else null
    }

    private fun getFinishedPaymentIntent(uri: Uri): Intent? {
        val paymentFinishedRedirectController = PaymentFinishedRedirectController(this)
        return paymentFinishedRedirectController.getPaymentFinishedRedirectIntent(uri)
    }

    private fun getKiuwSearchRedirectIntent(uri: Uri): Intent? {
        // Like the messaging, saved-search and search dispatchers, this copies the controller's
        // finish decision into shouldFinish, which handleData reads once dispatch returns.
        val searchRedirectIntent: RedirectIntent = KiuwRedirectController(this)
            .getKIUWSearchRedirectIntent(uri, searchResultsRedirectController)
        shouldFinish = searchRedirectIntent.shouldFinish
        return searchRedirectIntent.intent
    }

    private fun handleKIUWRedirect(): Intent? {
        return KiuwRedirectController(this).getKIUWRedirectIntent()
    }

    private fun getCarsTradeInRedirectIntent(): Intent? {
        return CarsTradeInRedirectController(this).getTradeInRedirectIntent()
    }

    private fun getMessagingRedirectIntent(uri: Uri, pathSegments: List<String>): Intent? {
        val messagingRedirectController = MessagingRedirectIntentController(this, paymentULinkController)
        val messagingRedirectIntent = messagingRedirectController.getMessagingRedirectIntent(uri, pathSegments)
        shouldFinish = messagingRedirectIntent.shouldFinish
        return messagingRedirectIntent.intent
    }

    private fun getFinishedBinTransactionIntent(uri: Uri): Intent? {
        return BuyItNowRedirectController(this, homePageRedirectController).getBuyItNowRedirectIntent(uri)
    }

    /**
     * Theme pages have no screen of their own and open the home page.
     */
    private fun getThemePageRedirectIntent(): Intent? {
        return homePageRedirectController.getHomePageRedirectIntent()
    }

    private fun getCategoryPageRedirectIntent(uri: Uri): Intent? {
        return CategoryPageRedirectController(this, homePageRedirectController).getCategoryPageRedirectIntent(uri)
    }

    private fun getVipRedirectIntent(uri: Uri, action: String): Intent? {
        val vipRedirectController = VipRedirectController(this, homePageRedirectController)
        val parser: VipUriParser = VipUriParser.forUri(uri)
        return vipRedirectController.getVipRedirectIntent(uri, action, parser)
    }

    private fun getMyMpRedirectIntent(uri: Uri, pathSegments: List<String>): Intent? {
        val myMpRedirectController = MyMpRedirectController(this, homePageRedirectController)
        return myMpRedirectController.getMyMpRedirectIntent(uri, pathSegments)
    }

    private fun getSavedSearchRedirectIntent(uri: Uri, savedSearchUriParser: SavedSearchUriParser, pathSegments: List<String>?): Intent? {
        // The controller is built from ApiProvider's merged API, while the search results
        // controller gets its merged API from Koin.
        val savedSearchRedirectController = SavedSearchRedirectController(ApiProvider.getInstance().getMergedApi())
        val searchRedirectIntent: RedirectIntent = savedSearchRedirectController.getSavedSearchRedirectIntent(uri, pathSegments, savedSearchUriParser)
        shouldFinish = searchRedirectIntent.shouldFinish
        return searchRedirectIntent.intent
    }

    private fun getAlertsRedirectIntent(uri: Uri): Intent? {
        return AlertsRedirectController(this).getAlertsRedirectIntent(uri)
    }

    private fun getIdentityRedirectIntent(uri: Uri, pathSegments: List<String>): Intent? {
        val identityRedirectController = IdentityRedirectController(this, homePageRedirectController)
        return identityRedirectController.getIdentityRedirectIntent(uri, pathSegments)
    }

    private fun getAccountRedirectIntent(uri: Uri, pathSegments: List<String>): Intent? {
        // Account links go through IdentityRedirectController as well, using its account-specific
        // method.
        val accountRedirectController = IdentityRedirectController(this, homePageRedirectController)
        return accountRedirectController.getAccountRedirectIntent(uri, pathSegments)
    }

    /**
     * Routes the current intent, then finishes unless a dispatcher cleared shouldFinish. Called
     * from onCreate when categories are already loaded, otherwise from the CategoryCacheUpdated
     * handler.
     */
    private fun handleData() {
        val intent: Intent = getIntent()
        handleIntent(intent)
        if (shouldFinish) {
            finish()
        }
    }

    private fun getSearchRedirectIntent(uri: Uri): Intent? {
        val searchRedirectIntent: RedirectIntent = searchResultsRedirectController.processSearchRedirectIntent(uri)
        shouldFinish = searchRedirectIntent.shouldFinish
        return searchRedirectIntent.intent
    }

    private fun getBrowseCategorySearchIntent(uri: Uri): Intent? {
        val redirectController = BrowseCategorySearchRedirectController(this, homePageRedirectController)
        return redirectController.getBrowseCategorySearchRedirectIntent(uri)
    }

    private fun getSyiRedirectIntent(uri: Uri, pathSegments: List<String>?): Intent? {
        val syiRedirectController = SyiRedirectController(this, homePageRedirectController)
        return syiRedirectController.getSyiRedirectIntent(uri, pathSegments)
    }

    /**
     * Routes a web link on its first path segment, lowercased. A segment that starts with the
     * universal-link prefix is passed on without that segment; startsWith also accepts longer
     * segments that begin with the prefix. Browse-category links and valid saved-search links have
     * their own routes, and any other non-empty path is treated as an ad link. An empty path
     * returns null. Example: /<prefix>/<a>/<b> goes to handleUniversalLink with [<a>, <b>].
     */
    private fun getWwwRedirectIntent(uri: Uri): Intent? {
        val pathSegments: List<String> = uri.pathSegments
        if (pathSegments.isNotEmpty()) {
            val pathSegment: String = pathSegments[0].lowercase()
            val paths: RedirectPaths = TenantRedirectPaths
            if (pathSegment.startsWith(paths.uLinkPath)) {
                return handleUniversalLink(pathSegments.subList(1, pathSegments.size), uri)
            }
            if (paths.browseCategorySearchLink.supports(pathSegment)) {
                return getBrowseCategorySearchIntent(uri)
            } else if (SavedSearchUriParser.isValidSavedSearchHttpUri(uri)) {
                val savedSearchUriParser: SavedSearchUriParser = SavedSearchUriParser.forHttpUri(uri)
                return getSavedSearchRedirectIntent(uri, savedSearchUriParser, pathSegments)
            } else {
                return getVipRedirectIntent(uri, GAEventCategory.LINK_MP_NL.labelForTracking)
            }
        } else {
            return null
        }
    }

    /**
     * Logs an INFO event with gaRedirectAction and the full link text, but only when the intent
     * carries data.
     */
    private fun trackGA() {
        val data: Uri? = getIntent().getData()
        if (data != null) {
            val redirectUrl = data.toString()
            mpAnalyticsTracker.trackEventOnInstance(GAEventCategory.INFO.labelForTracking, gaRedirectAction.value, redirectUrl)
        }
    }

    override fun doPositiveClick(parameterBundle: Bundle?) {
        // Only the saved-search error dialog carries this key, so positive clicks on other dialogs
        // leave the activity open.
        if (parameterBundle != null && parameterBundle.containsKey("savedsearch")) {
            finish()
        }
    }

    override fun doNegativeClick(parameterBundle: Bundle) {}
}
