/*
 * Collects custom dimensions and metrics from callers and from the user's session, attaches them
 * to page-view and event hits, and sends each hit to a Google Analytics v4 tracker when GA360 is
 * enabled and always to a Firebase wrapper. Each set call writes into two caches at once: one that
 * rides on the next page view and one that rides on the next event. A page view then promotes its
 * map to the current-page map, which keeps adding to events until the following page view. Before
 * each hit, addNeededCustomVars refreshes login, experiment, notification and orientation values,
 * while init queues the once-per-visitor values, which reach only hits sent after it. Referrer and
 * UTM campaign data from launch links, and consent changes, are handled here as well.
 */
package com.evtetec.android.core.tracking.analytics

import android.app.Activity
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import unnamed.HitBuilders
import unnamed.Tracker
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.labs.LabsController
import nl.brisabex.android.utils.adjust.AdjustTracker
import com.evtetec.android.core.tracking.config.TrackingConfig
import com.evtetec.android.core.tracking.crash.CrashAnalytics
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import timber.log.Timber.Forest
import unnamed.AnalyticsTracker
import unnamed.AppResourceIds
import com.evtetec.android.core.datamodel.app.AppVersionProvider
import unnamed.CimTracker
import unnamed.DeviceInfoProvider
import unnamed.GaLogger
import unnamed.GoogleConsentMode
import unnamed.NoboTracker
import unnamed.TenantInfoProvider

/**
 * Constructor dependencies are passed in, while labsController, config and noboTracker come from
 * Koin, so a Koin context holding them must be running before the members that use them are
 * called.
 */
class MpAnalyticsTracker(
    val hzUserSettings: HzUserSettings,
    val crashAnalytics: CrashAnalytics,
    val appVersionProvider: AppVersionProvider,
    val deviceInfoProvider: DeviceInfoProvider,
    private val cimTracker: CimTracker,
    private val tenantInfoProvider: TenantInfoProvider,
    private val firebaseAnalyticsTrackerWrapper: FirebaseAnalyticsTrackerWrapper,
) : KoinComponent, AnalyticsTracker {

    private val labsController: LabsController by inject()
    private val config: TrackingConfig by inject()
    /**
     * Read once when the tracker is built, so every debug log call below is gated by that single
     * value.
     */
    private val shouldLog = BaseApplication.isDebug()

    /**
     * Every GA hit, user id, screen name and opt-out goes through this wrapper, and it is read
     * afresh on each call, so a wrapper assigned later is used by later hits.
     */
    var v4Tracker: EasyTrackerV4Wrapper = EasyTrackerV4Wrapper()

    // Keeps track of our base custom dimensions for the current page (custom dimensions can only be get rid by loading the next page)
    private var customDimensionsCache = ConcurrentHashMap<Int, String>()

    // keeps track of the custom dimensions to be send with the next page
    private var nextCustomDimensionsCache = ConcurrentHashMap<Int, String>()

    // keeps track of our custom dimensions to be send with the next event (custom dimensions can only be get rid by loading the next page)
    private val eventDimensionsCache = ConcurrentHashMap<Int, String>()

    /**
     * Metrics for the next event only; sendEvent swaps in a new empty map after each hit, and a
     * null value passed to setCustomMetricValue deletes the entry.
     */
    private var customMetricsCache = ConcurrentHashMap<Int, Float>()

    /**
     * Resolved from Koin on every access rather than held in a field.
     */
    private val noboTracker: NoboTracker
        get() = get()

    companion object: KoinComponent {
        private const val UTM_SOURCE_KEY = "utm_source"
        private const val UTM_PREFIX = "utm_"
        private const val GCLID = "gclid"
        // Placeholder sent for the launch dimensions when there is no usable referrer, UTM source
        // or matching query parameter.
        private const val NULL_DIMENSION = "(NULL)"
    }

    /**
     * Refreshes the computed dimensions first so they are counted. The result joins the
     * current-page and next-event indices as a list, so an index held in both maps appears twice,
     * and entries only in the next-page map are not listed.
     */
    override fun getCustomDimensionsToBeSendNext(): List<Int> {
        addNeededCustomVars()
        return customDimensionsCache.keys.toList() + eventDimensionsCache.keys.toList()
    }

    /**
     * Drops the index from the next-page and next-event maps but not from the current-page map, so
     * events sent before the next page view still carry it.
     */
    override fun removeCustomDimension(customDimension: CustomDimension) {
        nextCustomDimensionsCache.remove(customDimension.index)
        eventDimensionsCache.remove(customDimension.index)
        if (shouldLog) Forest.d("removed index:%s", customDimension.index)
    }

    override fun removeCustomDimensionOnCurrentPage(customDimension: CustomDimension) {
        customDimensionsCache.remove(customDimension.index)
        if (shouldLog) Forest.d("removed index:%s", customDimension.index)
    }

    /**
     * Stores the id both as the MEMBER_ID dimension and as the GA tracker's user id.
     */
    override fun setCurrentUserId(userId: String?) {
        set(CustomDimension.MEMBER_ID, userId)
        v4Tracker.setUserIdOnTracker(userId)
    }

    /**
     * Clears the tracker's user id and then removes MEMBER_ID from all three dimension maps; the
     * removals are needed because setting a null dimension leaves cached values in place. Other
     * login dimensions such as LOGGED_IN are not touched here.
     */
    override fun clearUserData() {
        setCurrentUserId(null)
        removeCustomDimension(CustomDimension.MEMBER_ID)
        removeCustomDimensionOnCurrentPage(CustomDimension.MEMBER_ID)
    }

    /**
     * Writes straight into the map that this page's events carry, bypassing the next-page and
     * next-event maps. The value must be non-null, since the !! assertion throws
     * NullPointerException otherwise.
     */
    override fun setCustomDimensionOnCurrentPage(customDimension: CustomDimension, value: String?) {
        customDimensionsCache[customDimension.index] = value!!
        if (shouldLog) Forest.d("index:%s, %s", customDimension.index, value)
    }

    /**
     * A non-null value goes to both the next page view and the next event, and a repeated index
     * overwrites the earlier value. A null value changes nothing, so removal needs
     * removeCustomDimension.
     */
    override fun setCustomDimensionValue(index: Int, value: String?) {
        if (value != null) {
            nextCustomDimensionsCache[index] = value
            eventDimensionsCache[index] = value
        }
        if (shouldLog) Forest.d("index:%s, %s", index, value)
    }

    override fun setCustomMetricValue(index: Int, value: Float?) {
        // A null value removes the metric.
        if (value == null) customMetricsCache.remove(index) else customMetricsCache[index] = value
        if (shouldLog) Forest.d("metric index:%s, %s", index, value)
    }

    /**
     * Command dimensions are queued before the hit is built, so they ride on this event and also
     * on the next page view.
     */
    override fun sendEvent(command: SendEventCommand) {
        command.customDimensions.forEach { set(it.key, it.value) }
        sendEvent(command.gaEventCategory, command.action, command.label, command.value)
    }

    override fun sendEvent(category: GAEventCategory, action: String, label: String?, value: Int?) {
        val labelForTracking = category.labelForTracking
        sendEvent(labelForTracking, action, label, value)
    }

    override fun sendEvent(category: GAEventCategory, action: String, label: String?) {
        val labelForTracking = category.labelForTracking
        sendEvent(labelForTracking, action, label)
    }

    /**
     * A null adId leaves any AD_ID queued earlier in place, and a non-null one also goes out with
     * the next page view unless removed.
     */
    override fun sendEventForAd(category: GAEventCategory, action: String, label: String?, adId: String?) {
        set(CustomDimension.AD_ID, adId)
        val labelForTracking = category.labelForTracking
        sendEvent(labelForTracking, action, label)
    }

    override fun sendEvent(category: String, action: String, label: String?) {
        sendEvent(category, action, label, null)
    }

    /**
     * Computed dimensions are refreshed first. Current-page dimensions are applied before
     * next-event ones, so for a shared index the event value is set last. Firebase gets the two
     * maps merged with Kotlin's map plus, where the right side wins: page {5 to "a"} plus event {5
     * to "b"} gives {5 to "b"}.
     */
    override fun sendEvent(category: String, action: String, label: String?, value: Int?) {
        addNeededCustomVars()
        val eventBuilder = HitBuilders.EventBuilder()

        // Set category, action, label and value
        eventBuilder.setCategory(category)
            .setAction(action)
            .setLabel(label ?: "")

        // A null value adds no value field at all; a non-null Int is widened to Long for the
        // builder.
        value?.also { eventBuilder.setValue(value.toLong()) }

        addCustomDimensions(eventBuilder, customDimensionsCache)
        addCustomDimensions(eventBuilder, eventDimensionsCache)
        addCustomMetrics(eventBuilder, customMetricsCache)

        val gaEventMap = eventBuilder.build()
        // The hit map is built even when GA360 is off, because the breadcrumb and debug log below
        // read it.
        if (config.isGa360Enabled) {
            getTracker().send(gaEventMap)
        }
        firebaseAnalyticsTrackerWrapper.trackEvent(
            category, action, label, value,
            customDimensionsCache + eventDimensionsCache, customMetricsCache
        )

        // clean metrics cache
        customMetricsCache = ConcurrentHashMap()
        // After the hit, metrics get a fresh map rather than clearing the one just handed to
        // Firebase, and next-event dimensions are emptied. Clearing does not affect the merged map
        // passed to Firebase, since plus built a separate map. Current-page dimensions stay for
        // later events.
        eventDimensionsCache.clear()

        crashAnalytics.leaveBreadcrumb(GaLogger.summaryGaEventMessage(gaEventMap))
        if (shouldLog) GaLogger.logGaEvent(gaEventMap)
    }

    /**
     * Recomputes values that can change during a session and queues them through set. Values are
     * only ever added: when the user is logged out nothing is written, so LOGGED_IN or login
     * values queued earlier stay until their map is next replaced or cleared.
     */
    private fun addNeededCustomVars() {
        // A null flat labs config leaves EXPERIMENTS untouched.
        val flatLabsConfig = labsController.getLabsConfig().getFlatLabsConfig()
        if (flatLabsConfig != null) set(CustomDimension.EXPERIMENTS, flatLabsConfig)

        if (hzUserSettings.isUserLoggedIn) {
            set(CustomDimension.LOGGED_IN, "1")

            val currentEncryptedUserId = hzUserSettings.currentEncryptedUserId
            // Firebase user params are refreshed on every call while logged in, even when the
            // encrypted id is null or empty.
            firebaseAnalyticsTrackerWrapper.setUserParams(currentEncryptedUserId, hzUserSettings.isUserLoggedIn)
            set(CustomDimension.LOGIN_PROVIDER, hzUserSettings.usedLoginProvider)
            set(CustomDimension.ACCOUNT_CREATION_DATE, hzUserSettings.currentUserAccountConfirmationDate)

            // A null or empty id is skipped, so it never replaces the GA tracker's user id.
            if (!currentEncryptedUserId.isNullOrEmpty()) {
                setCurrentUserId(currentEncryptedUserId )
            }
        }

        val notificationsPermission = if (notificationPermissionEnabled) "on" else "off"
        set(CustomDimension.APP_NOTIFICATION_PERMISSION, notificationsPermission)

        setOrientationVar()
    }

    /**
     * Evaluated on each access, so a permission change made later while the app runs is
     * reflected.
     */
    private val notificationPermissionEnabled: Boolean
        get() = NotificationManagerCompat.from(BaseApplication.getAppContext()).areNotificationsEnabled()

    /**
     * Sets orientation custom variable. Can't be set once, because user can rotate his screen during app lifetime
     */
    private fun setOrientationVar() {
        // Read on each call, so the value reflects the configuration at the moment of the hit; any
        // code other than the three constants maps to "Unknown".
        val orientation = BaseApplication.getAppContext().getResources().getConfiguration().orientation
        val orientationString = when (orientation) {
            Configuration.ORIENTATION_UNDEFINED -> "Undefined"
            Configuration.ORIENTATION_PORTRAIT -> "Portrait"
            Configuration.ORIENTATION_LANDSCAPE -> "Landscape"
            else -> "Unknown"
        }
        set(CustomDimension.DEVICE_ORIENTATION, orientationString)
    }

    /**
     * The custom vars that yield to be set once should be set here
     */
    private fun setVisitorCustomVars() {
        // Values queued here go only into the next-page and next-event maps, so they travel with
        // the first page view, stay on that page's events, and go with the first event. Only init
        // calls this method.
        if (hzUserSettings.isUserLoggedIn && !hzUserSettings.currentEncryptedUserId.isNullOrEmpty()) {
            setCurrentUserId(hzUserSettings.currentEncryptedUserId)
        }
        if (hzUserSettings.isUserLoggedIn) {
            set(CustomDimension.LOGGED_IN, "1")
        }

        val appInfo = appVersionProvider.appVersionLabel()
        set(CustomDimension.APP_INFO, appInfo)

        // Example: a device reporting release 14 gives "Android14", with no space.
        val androidVersionString = "Android${Build.VERSION.RELEASE}"
        set(CustomDimension.OS_VERSION, androidVersionString)

        set(CustomDimension.DEVICE_INFO, deviceInfoProvider.getDeviceInfoString())

        set(CustomDimension.INTERFACE_LANGUAGE, BaseApplication.getAppContext().getString(AppResourceIds.StringIds.locale))

        set(CustomDimension.DEVICE_LANGUAGE, deviceInfoProvider.getDeviceLanguage())
    }

    /**
     * Builds the GA tracker up front only when GA360 is on, then queues the visitor dimensions.
     */
    override fun init() {
        if (config.isGa360Enabled) {
            getTracker() // init
        }
        setVisitorCustomVars()
    }

    /**
     * Sends only the next-page map as the screen view, to GA when enabled and to Firebase.
     * Event-only dimensions are neither sent nor cleared here.
     */
    override fun sendPageView(url: String, pageType: AnalyticsPageType) {
        //send analytics
        pageType.labelForTracking?.let { set(CustomDimension.PAGE_TYPE, it) }

        addNeededCustomVars()

        if (config.isGa360Enabled) {
            getTracker().setScreenName(url)
            val screenViewHitBuilder = HitBuilders.ScreenViewBuilder()
            addCustomDimensions(screenViewHitBuilder, nextCustomDimensionsCache)
                .let { getTracker().send(it.build()) }
        }
        firebaseAnalyticsTrackerWrapper.trackScreenView(url, nextCustomDimensionsCache)

        // The map just sent becomes the current-page map that later events carry, and an empty map
        // starts collecting for the following page view. Example: set(PAGE_TYPE, x) before this
        // call puts x on this screen view and on every event until the next page view.
        customDimensionsCache = nextCustomDimensionsCache
        nextCustomDimensionsCache = ConcurrentHashMap()

        //add the current page being opened to the crashlytics breadcrumb trail
        crashAnalytics.leaveBreadcrumb("PV[$url]")
        if (shouldLog) GaLogger.logGaPageView(url, customDimensionsCache)

        // Nobo tracking always runs, while cimTracker gets the page view only when
        // tenantInfoProvider.isTwh() is true.
        noboTracker.trackForPageview(url, hzUserSettings.isUserLoggedIn)

        if (tenantInfoProvider.isTwh()) {
            cimTracker.trackPageView(url, hzUserSettings.isUserLoggedIn, pageType)
        }
    }

    /**
     * Command dimensions are queued first so they ride on this screen view. The command's
     * breadcrumb is left after the "PV[url]" breadcrumb that sendPageView writes.
     */
    override fun sendPageView(command: SendPageViewCommand) {
        command.customDimensions.forEach { set(it.key, it.value) }

        sendPageView(command.url, command.pageType)
        command.breadcrumb?.let {
            crashAnalytics.leaveBreadcrumb(it)
        }

    }

    /**
     * A null map leaves the builder unchanged, and the same builder is returned for chaining.
     */
    private fun addCustomDimensions(builder: HitBuilders.EventBuilder, hashMap: Map<Int, String>?): HitBuilders.EventBuilder {
        hashMap?.forEach { builder.setCustomDimension(it.key, it.value) }
        return builder
    }

    private fun addCustomDimensions(
        builder: HitBuilders.ScreenViewBuilder, hashMap: Map<Int, String>?
    ): HitBuilders.ScreenViewBuilder {
        hashMap?.forEach { builder.setCustomDimension(it.key, it.value) }
        return builder
    }

    private fun addCustomMetrics(builder: HitBuilders.EventBuilder, hashMap: Map<Int, Float>?): HitBuilders.EventBuilder {
        hashMap?.forEach { builder.setCustomMetric(it.key, it.value) }
        return builder
    }

    /**
     * Sets the wrapper's opt-out flag whenever GA360 is disabled, before returning the wrapper's
     * tracker.
     */
    private fun getTracker(): Tracker {
        if (!config.isGa360Enabled) {
            v4Tracker.setOptOut(true)
        }
        return v4Tracker.getTracker()
    }

    /**
     * Only queues the dimensions; nothing is sent until the next page view or event.
     */
    override fun setCustomDimensions(command: SetCustomDimensionsCommand) {
        command.customDimensions.forEach { set(it.key, it.value) }
    }

    /**
     * All dimension writes funnel through here, so setCustomDimensionValue's rule that a null
     * value changes nothing applies everywhere.
     */
    override fun set(cd: CustomDimension, value: String?) {
        setCustomDimensionValue(cd.index, value)
    }

    override fun set(cd: CustomMetric, value: Float?) {
        setCustomMetricValue(cd.index, value)
    }

    /**
     * A null uri is ignored. Any exception inside is swallowed, so steps that finished before the
     * failure, such as the Adjust event, stay done. Example: ?utm_campaign=c&utm_source=s sets
     * UTM_CAMPAIGN to c and passes (c, s, "") to Firebase, since utm_medium is missing.
     */
    override fun trackCampaignData(uri: Uri?) {
        try {
            if (uri != null) {
                AdjustTracker.get().trackOpenedByLinkEvent(uri)
                val hits =
                    HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(uri.toString()).build()
                if (config.isGa360Enabled) {
                    getTracker().send(hits)
                }
                if (!TextUtils.isEmpty(uri.toString())) {
                    val campaign = getUtmCampaign(uri)
                    // Without a utm_campaign parameter, neither the dimension nor the Firebase
                    // campaign is recorded.
                    if (campaign.isNotEmpty()) {
                        set(CustomDimension.UTM_CAMPAIGN, campaign)
                        firebaseAnalyticsTrackerWrapper.trackCampaign(campaign, getUtmSource(uri), getUtmMedium(uri))
                    }
                }
                if (shouldLog) Forest.tag("MpAnalyticsTracker").d("Campaign params: %s", TextUtils.join(",", hits.entries))
            }
        } catch (e: Exception) {
            // Do nothing
        }
    }

    /**
     * When GA is behind consent, refusing consent opts the GA wrapper out entirely. Otherwise GA
     * keeps running and consent only toggles advertising id collection, and only when GA360 is on.
     * Firebase is told in both cases.
     */
    override fun handleUserConsentUpdate(consentGranted: Boolean, googleConsentMode: GoogleConsentMode) {
        if (config.isGoogleAnalyticsBehindConsent) {
            // Disable/Enable Google Analytics.
            v4Tracker.setOptOut(!consentGranted)
            Forest.d("%S: Is Google Analytics enabled: %b", "CONSENT", consentGranted)
        } else {
            if (config.isGa360Enabled) {
                // Disable/Enable Ads IDs collection
                getTracker().enableAdvertisingIdCollection(consentGranted)
            }
            Forest.d("%S: Is Google Analytics advertising ID collection enabled: %b", "CONSENT", consentGranted)
        }

        firebaseAnalyticsTrackerWrapper.handleUserConsentUpdate(consentGranted, googleConsentMode)
    }

    /**
     * Launch dimensions are set only when there is no referrer or the referrer does not contain
     * this app's package name, so navigation from within the app keeps the earlier launch values.
     * Both the intent data and the referrer may be null.
     */
    override fun trackReferrer(activity: Activity) {
        var referralIntent = activity.intent.data
        val referrerInfo = activity.referrer
        if (referrerInfo == null || !referrerInfo.toString().contains(BaseApplication.getAppContext().getPackageName())) {
            set(CustomDimension.LAUNCH_SOURCE, buildValueForCd50(referralIntent, referrerInfo?.toString() ?: ""))
            set(CustomDimension.LAUNCH_PARAMS, buildValueForCd53(referralIntent))
        }
    }

    /**
     * Get the UTM campaign ID from the URL.
     *
     * @param referralIntent - contains the utm_campaign information.
     * @return the UTM Campaign, or an empty string if there is none.
     */
    private fun getUtmCampaign(referralIntent: Uri): String {
        return referralIntent.getQueryParameter("utm_campaign") ?: ""
    }

    /**
     * Get the UTM source from the URL.
     *
     * @param referralIntent - contains the utm_source information.
     * @return the UTM Source, or an empty string if there is none.
     */
    private fun getUtmSource(referralIntent: Uri): String {
        return referralIntent.getQueryParameter(UTM_SOURCE_KEY) ?: ""
    }

    /**
     * Get the UTM medium from the URL.
     *
     * @param referralIntent - contains the utm_medium information.
     * @return the UTM Medium, or an empty string if there is none.
     */
    private fun getUtmMedium(referralIntent: Uri): String {
        return referralIntent.getQueryParameter("utm_medium") ?: ""
    }

    /**
     * The value for custom dimension 50 depends on the content of the referrer and the UTM_SOURCE query parameter of the
     * referralIntent. Use the UTM_SOURCE if the referrer is empty; a referrer that refers to our own app itself gives
     * NULL_DIMENSION.
     */
    private fun buildValueForCd50(referralIntent: Uri?, referrer: String): String {
        // Example: an empty referrer with utm_source=news gives "news", an empty referrer without
        // utm_source gives "(NULL)", and a referrer from another app is returned as is. A referrer
        // containing this app's package name yields "(NULL)", though trackReferrer never passes
        // one.
        val utmSourceFromIntent = referralIntent?.getQueryParameter(UTM_SOURCE_KEY)
        return if (TextUtils.isEmpty(referrer) || NULL_DIMENSION == referrer) {
            utmSourceFromIntent ?: NULL_DIMENSION
        } else if (!referrer.contains(BaseApplication.getAppContext().getPackageName())) {
            referrer
        } else NULL_DIMENSION
    }

    /**
     * The value for custom dimension 53 depends on whether there are any query names that contain UTM_PREFIX or "gclid".
     * These query parameter names are concatenated to form a string, together with their values.
     */
    private fun buildValueForCd53(referralIntent: Uri?): String {
        val cd53Builder = StringBuilder()
        if (referralIntent != null && referralIntent.queryParameterNames != null) {
            val queryParameterNames: Set<String> = referralIntent.queryParameterNames
            for (name in queryParameterNames) {
                // Names are matched with contains, not a prefix test, so a name such as my_gclid
                // also matches. Example: ?utm_source=a&x=1&gclid=g&utm_term= gives
                // utm_source=a&gclid=g, since x does not match and the empty utm_term is skipped.
                if (name.isNotEmpty() && (name.contains(UTM_PREFIX) || name.contains(GCLID))) {
                    // For a repeated name this is the first decoded value, and it is appended
                    // without re-encoding.
                    val value: String? = referralIntent.getQueryParameter(name)
                    if (!value.isNullOrEmpty()) {
                        cd53Builder.append(if (cd53Builder.isEmpty()) "" else "&")
                            .append(name)
                            .append("=")
                            .append(value)
                    }
                }
            }
        }
        // With no uri or no matching non-empty parameter, the placeholder is returned instead of
        // an empty string.
        return if (cd53Builder.isNotEmpty()) cd53Builder.toString() else NULL_DIMENSION
    }
}
