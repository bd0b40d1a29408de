/*
 * Collects Google Analytics custom dimensions and metrics in static maps and attaches them to
 * screen-view and event hits sent through one shared tracker. Every setCustomDimension call writes
 * into two maps: nextCustomDimensionsCache, which the next page view sends and then promotes to
 * customDimensionsCache (the current-page layer), and eventDimensionsCache, which the next event
 * sends, passes to the Firebase wrapper and clears. Events send the current-page layer, then the
 * event layer, then the pending metrics. Static and instance entry points all end in
 * trackPageViewOnInstance(String, String) or trackEvent(String, String, String, Integer) on the
 * singleton, and both call addNeededCustomVars first to refresh login, experiment, role,
 * notification and orientation values.
 */
package nl.brisabex.android.utils.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evtetec.android.base.settings.HzUserSettings;
import com.evtetec.android.core.datamodel.CapiMpAttribute;
import com.evtetec.android.core.datamodel.app.UserActivityInfo;
import com.evtetec.android.core.utils.AppInfoProvider;
import com.evtetec.android.tracking.analytics.AnalyticsEventData;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.tracking.analytics.AnalyticsTracker;
import com.evtetec.android.core.tracking.analytics.CustomDimension;
import com.evtetec.android.tracking.analytics.CustomMetric;
import com.evtetec.android.tracking.analytics.GAEvent;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import com.evtetec.android.core.tracking.analytics.PageViewGaEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.SellerInformation;
import nl.brisabex.android.features.vip.VipUtils;
import nl.brisabex.android.service.useractivitystatus.UserActivityInfoLocalStorage;
import nl.brisabex.android.utils.MpCrashAnalytics;
import nl.brisabex.android.utils.adjust.AdjustTracker;

import org.jetbrains.annotations.NotNull;

/**
 * Singleton Utility class for tracking analytics (regarding the current user etc) with Google
 * Analytics.
 */
public class MpAnalyticsTracker implements AnalyticsTracker {

    public static CharSequence LATEST_EVENT = "debug build";
    /**
     * Shared wrapper that supplies the Google Analytics Tracker used for every send, the client id
     * and the user id setter.
     */
    public static EasyTrackerV4Wrapper v4Tracker = new EasyTrackerV4Wrapper();
    static final String TAG = "MpAnalyticsTracker";
    /**
     * Serializes automotive attribute maps into a JSON string for the AUTOMOTIVE_ATTRIBUTES
     * dimension.
     */
    static ObjectMapper jsonAttributesMapper = new ObjectMapper();
    private static final String UTM_SOURCE_KEY = "utm_source";
    private static final String UTM_PREFIX = "utm_";
    private static final String GCLID = "gclid";
    private static final String NULL_DIMENSION = "(NULL)";

    /**
     * Source of the last-reply and last-posted times written by setUserActivityInfo for logged-in
     * users.
     */
    private static final UserActivityInfoLocalStorage userActivityInfoLocalStorage = new UserActivityInfoLocalStorage();
    /**
     * Current-page layer: the dimensions sent with the last page view, plus any added with
     * setCustomDimensionOnCurrentPage. Every event reads it, and the next page view replaces it
     * wholesale.
     */
    private static ConcurrentHashMap<Integer, String> customDimensionsCache = new ConcurrentHashMap<>();
    /**
     * Pending layer for the next page view. trackPageViewOnInstance sends it, hands the same map
     * over as customDimensionsCache and starts a fresh empty one.
     */
    private static ConcurrentHashMap<Integer, String> nextCustomDimensionsCache = new ConcurrentHashMap<>();
    //dimensions attached to the next event and passed on to Firebase; cleared after each event
    private static final ConcurrentHashMap<Integer, String> eventDimensionsCache = new ConcurrentHashMap<>();
    /**
     * Metrics waiting for the next event; trackEvent sends them and then swaps in a new empty map,
     * so a metric applies to one event only.
     */
    private static ConcurrentHashMap<Integer, Float> customMetricsCache = new ConcurrentHashMap<>();

    /**
     * Gives access to the stored user id, encrypted user id and account confirmation date for the
     * seller and member dimensions.
     */
    private HzUserSettings hzUserSettings;

    //////////////////   constructor and singleton  //////////////////////

    private MpAnalyticsTracker(@NotNull HzUserSettings hzUserSettings) {
        // The only caller is the Singleton holder, which passes settings built from the
        // application context.
        this.hzUserSettings = hzUserSettings;
    }

    /**
     * Returns the lazily created instance; the first call needs MpApplication.getAppContext() to
     * be ready, because building the instance reads it.
     */
    public static
    @NonNull
    MpAnalyticsTracker get() {
        return Singleton.INSTANCE;
    }

    /**
     * Holder class: the JVM runs the INSTANCE initializer once, on the first get(), and class
     * initialization makes that creation thread-safe without explicit locking.
     */
    private static class Singleton {
        final static MpAnalyticsTracker INSTANCE = new MpAnalyticsTracker(new HzUserSettings(MpApplication.getAppContext()));
    }

    ////////////////////    public static API  /////////////////////////

    /**
     * Sets visit scoped value for {@link CustomDimension#CONTACT_OPTIONS}
     *
     * @param ad advertisement
     */
    public static void addContactOptionsCustomDimensions(MpAd ad) {
        // Owners viewing their own ad get no CONTACT_OPTIONS value. For other viewers the enabled
        // options are joined in a fixed order, e.g. email and bidding enabled gives
        // "email/bidding". If none are enabled the string stays empty and the dimension keeps
        // whatever value it already had.
        if (!VipUtils.userIsOwner(ad)) {
            final boolean bin = ad.isBin();
            StringBuilder result = new StringBuilder();

            addContactOption(result, VipUtils.showEmailOption(ad, false, bin), "email");
            addContactOption(result, VipUtils.showCallOption(ad, false, bin), "phone");
            addContactOption(result, VipUtils.showBidOption(ad, false, bin), "bidding");
            addContactOption(result, VipUtils.showWebsiteOption(ad, false, bin), "website");

            String contactOptions = result.toString();
            if (!TextUtils.isEmpty(contactOptions)) {
                setCustomDimension(CustomDimension.CONTACT_OPTIONS, contactOptions);
            }
        }
    }

    /**
     * Appends optionString only when option is true, putting a slash before it only if something
     * is already in the builder, so the result never starts or ends with a separator.
     */
    private static void addContactOption(StringBuilder stringBuilder, boolean option, String optionString) {
        if (option) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append('/');
            }
            stringBuilder.append(optionString);
        }
    }

    public static String getGAClientId() {
        return v4Tracker.getGAClientId();
    }

    //// Start of ScreenView methods

    public static void trackPageView(PageViewGaEvent pageViewGaEvent) {
        // Unpacks the event's URL and page type and goes through the same singleton path as the
        // overload below.
        trackPageView(pageViewGaEvent.getUrl(), pageViewGaEvent.getPageType());
    }

    /**
     * The page type may be null, in which case PAGE_TYPE keeps its previous value rather than
     * being cleared.
     */
    public static void trackPageView(@Nullable String url, @Nullable AnalyticsPageType pageType) {
        get().trackPageViewOnInstance(url, pageType);
    }

    public static void trackPageViewForVipAd(@Nullable String url, @Nullable final MpAd ad, AnalyticsPageType pageType) {
        // A null ad sends nothing at all, not even a page view without dimensions.
        if (ad == null) {
            return;
        }
        final MpCategory category = ad.getAdCategory();
        // Expired ads are always reported as EVIP, whatever pageType was passed, and get no
        // automotive dimensions. Live ads get the automotive dimensions set before the page view
        // so that the page view carries them.
        if (ad.isExpired()) {
            trackPageViewForExpiredAd(url, ad.getAdUrn(), category);
        } else {
            setAutomotiveCustomDimension(category, ad.getAttributes(), ad);
            trackPageViewForAd(url, ad.getAdUrn(), category, pageType);
        }
        MpCrashAnalytics.leaveBreadcrumb("Ad urn: " + ad.getAdUrn());
    }

    /**
     * Sets AD_ID before the page view so that it travels with this screen view and then stays in
     * the current-page layer for later events.
     */
    private static void trackPageViewForExpiredAd(@Nullable String url, String adUrn, MpCategory category) {
        setCustomDimension(CustomDimension.AD_ID, adUrn);
        trackPageViewWithCategory(url, category, AnalyticsPageType.EVIP);
    }

    private static void trackPageViewForAd(@Nullable String url, String adUrn, MpCategory category, AnalyticsPageType pageType) {
        setCustomDimension(CustomDimension.AD_ID, adUrn);
        trackPageViewWithCategory(url, category, pageType);
    }

    /**
     * Ignores null, zero and negative ids, so no page view is sent in those cases.
     */
    public static void trackPageViewForAd(@Nullable String url, String adUrn, Integer categoryId, AnalyticsPageType pageType) {
        if (categoryId != null && categoryId > 0) {
            trackPageViewForAd(url, adUrn, MpApplication.categoryCache.getCachedCategory(categoryId), pageType);
        }
    }

    /**
     * Only a null id skips the page view. Any other id is looked up in the category cache, and if
     * the lookup yields null the overload below still sends the page view, just without category
     * dimensions.
     */
    public static void trackPageViewWithCategory(@Nullable String url, Integer categoryId, AnalyticsPageType pageType) {
        if (categoryId != null) {
            trackPageViewWithCategory(url, MpApplication.categoryCache.getCachedCategory(categoryId), pageType);
        }
    }

    /**
     * Category dimensions are written with setMostDetailedAlways true, so even an L1 category
     * fills the most-detailed slots before the hit is sent.
     */
    public static void trackPageViewWithCategory(@Nullable String url, @Nullable MpCategory category, AnalyticsPageType pageType) {
        if (category != null) {
            setCategoryCustomVars(category, true);
        }
        trackPageView(url, pageType);
    }

    //// End of ScreenView methods

    public static void trackEvent(String category, String action, String label) {
        get().trackEvent(category, action, label, null);
    }

    /**
     * Copies the three public fields of AnalyticsEventData and sends with no numeric value.
     */
    public static void trackEvent(AnalyticsEventData analyticsEventData) {
        trackEvent(analyticsEventData.category, analyticsEventData.action, analyticsEventData.label);
    }

    /**
     * used for track events from CAPI
     */
    public static void trackEventFromCapi(String category, String action, String label) {
        get().trackEvent(category, action, label, null);
    }

    /**
     * Resolves the event's category enum to its tracking label through the GAEventCategory
     * overload.
     */
    public static void trackEvent(GAEvent gaEvent) {
        trackEvent(gaEvent.getGaEventCategory(), gaEvent.getAction(), gaEvent.getLabel());
    }

    public static void trackEvent(GAEventCategory category, String action, String label) {
        trackEvent(category.labelForTracking, action, label);
    }

    /**
     * Reports a caught exception as an exception hit; fatal ones also go to the crash reports.
     */
    public static void trackException(Throwable exception, Boolean fatal) {
        // A null fatal flag counts as non-fatal. The event category is always "Exception", the
        // action is the simple class name, e.g. IOException, and the label is "fatal" or
        // "nonFatal". Only fatal ones are also passed to MpCrashAnalytics.
        trackEvent("Exception", exception.getClass().getSimpleName(), Boolean.TRUE.equals(fatal) ? "fatal" : "nonFatal");
        if (Boolean.TRUE.equals(fatal)) {
            nl.brisabex.android.utils.MpCrashAnalytics.logException(exception);
        }
    }

    /**
     * Same as the three-argument form but with an optional numeric event value, which is attached
     * only when it is not null.
     */
    public static void trackEvent(GAEventCategory category, String action, String label, Integer value) {
        get().trackEvent(category.labelForTracking, action, label, value);
    }

    public static void trackEventForCategories(GAEventCategory category, String action, String label, @Nullable MpCategory mpCategory) {
        // Passes false, so an L1 category sets only its L1 dimensions and leaves the most-detailed
        // dimensions as they were.
        setCategoryCustomVars(mpCategory, false);
        trackEvent(category.labelForTracking, action, label);
    }

    public static void trackEventForAd(GAEventCategory category, String action, String label, String adId) {
        get().trackEventForAdOnInstance(category, action, label, adId);
    }

    public static void trackEventForVipAd(GAEventCategory category, String action, String label, MpAd ad) {
        // Any exception while gathering dimensions, for example from a missing user, is logged and
        // the event is still sent with whatever dimensions were already set.
        try {
            // Seller, price and automotive dimensions are written only for live ads. A null price
            // is reported as "0", otherwise as the raw cent value, e.g. 12500.
            if (!ad.isExpired()) {
                setCustomDimension(CustomDimension.SELLER_ID, ad.getUser().getUserId());
                setCustomDimension(CustomDimension.HASHED_SELLER_ID, ad.getUser().getEncryptedId());
                setCustomDimension(CustomDimension.AD_ASKING_PRICE,
                        "" + (ad.getPriceInCents() == null ? 0 : ad.getPriceInCents()));
                if (ad.getPriceType() != null) {
                    setCustomDimension(CustomDimension.AD_PRICE_TYPE, "" + ad.getPriceType().name());
                }

                final MpCategory mpCategory = MpApplication.categoryCache.getCachedCategory(ad.getCategoryId());
                if (mpCategory != null) {
                    setAutomotiveCustomDimension(mpCategory, ad.getAttributes(), ad);
                }
            }
            // These are written for expired ads too: booster flag as "1" or "0", the ad URN and
            // the category chain including the most-detailed level.
            setCustomDimension(CustomDimension.BOOSTER_AD, ad.isBoosted() ? "1" : "0");
            setCustomDimension(CustomDimension.AD_ID, ad.getAdUrn());
            setCategoryCustomVars(ad.getAdCategory(), true);
        } catch (Exception e) {
            MpCrashAnalytics.logException(e);
        }

        trackEvent(category, action, label);
    }

    /**
     * Sets visit scoped value for {@link CustomDimension#AUTOMOTIVE_ATTRIBUTES}
     *
     * @param attributes if there were no attributes in the SYI process you can provide empty list - then only dealer package will be set
     */
    private static void setAutomotiveCustomDimension(MpCategory category, @Nullable List<CapiMpAttribute> attributes, MpAd ad) {
        // Only acts when the category is known, has a positive id and its L1 category (itself if
        // it is L1, otherwise its parent) has id 91; every other category leaves both dimensions
        // untouched.
        if (category != null) {
            int categoryId = category.categoryId;
            MpCategory l1Category = category.isL1() ? category : category.getParentCategory();
            if (categoryId > 0 && l1Category.categoryId == 91) {
                try {
                    // A null or empty list skips AUTOMOTIVE_ATTRIBUTES entirely, so only the
                    // dealer package can be written, as the javadoc describes.
                    if (attributes != null && !attributes.isEmpty()) {
                        Map<String, Object> map = new HashMap<>();
                        for (CapiMpAttribute attribute : attributes) {
                            if (attribute != null) {
                                // Keys are attribute names and values are their raw values. Null
                                // attributes are skipped, and a repeated name keeps the last
                                // attribute's values because HashMap.put overwrites.
                                map.put(attribute.name, attribute.getRawValues());
                            }
                        }
                        setCustomDimension(CustomDimension.AUTOMOTIVE_ATTRIBUTES, jsonAttributesMapper.writeValueAsString(map));
                    }
                    // If serialization above throws, control jumps to the catch, so the dealer
                    // package is not set on that call either.
                    if (ad.getUser() != null && ad.getUser() instanceof SellerInformation) {
                        final SellerInformation sellerInformation = ((SellerInformation) ad.getUser());
                        if (sellerInformation.getDealerPackage() != null)
                            setCustomDimension(CustomDimension.DEALER_PACKAGE, sellerInformation.getDealerPackage());
                    }
                } catch (JsonProcessingException e) {
                }
            }
        }
    }

    public static void trackVipSimilarItem(@Nullable MpAd ad, GAEventCategory category, String action) {
        if (ad == null) {
            return;
        }
        final MpCategory adCategory = ad.getAdCategory();
        // Top-level id: the ad's own category id when its category object is null, the category's
        // id when it is L1, otherwise the parent's id. For example, an L2 category whose parent
        // has id 10 gives "10".
        final int topCategoryId = adCategory == null ? ad.getCategoryId()
                : adCategory.isL1() ? adCategory.categoryId : adCategory.getParentCategory().categoryId;

        setCustomDimension(CustomDimension.CATEGORY_ID_L1, String.valueOf(topCategoryId));
        trackEvent(category, action, "");
    }

    /**
     * Null values are ignored here, so a dimension can only be removed through
     * removeCustomDimension. A non-null value goes into both the next-page layer and the
     * next-event layer, so it reaches the next page view and the next event, whichever comes
     * first.
     */
    public static void setCustomDimension(int index, String value) {
        if (value != null) {
            nextCustomDimensionsCache.put(index, value);
            eventDimensionsCache.put(index, value);
        }
    }

    /**
     * Resolves the enum to its numeric index and delegates, including the null check.
     */
    public static void setCustomDimension(CustomDimension customDimension, String value) {
        setCustomDimension(customDimension.index, value);
    }

    //removes the custom dimension from the next page view and the next event
    public static void removeCustomDimension(@NonNull CustomDimension customDimension) {
        // Leaves the current-page layer alone, so a value already promoted by a page view is still
        // attached to events until the next page view.
        nextCustomDimensionsCache.remove(customDimension.index);
        eventDimensionsCache.remove(customDimension.index);
    }

    /**
     * customMetricsCache is a ConcurrentHashMap, which holds no null, so a null value removes the
     * metric.
     */
    public static void setCustomMetric(int index, Float value) {
        if (value == null) {
            customMetricsCache.remove(index);
        } else {
            customMetricsCache.put(index, value);
        }
    }

    public static void setCustomMetric(CustomMetric metric, Float value) {
        setCustomMetric(metric.index, value);
    }

    /**
     * Reads the configuration at call time, so each hit reflects the orientation the device has at
     * that moment. Any value outside the four known constants is reported as "Unknown".
     */
    public static void setOrientationVar() {
        String orientationString;
        int orientation = MpApplication.getAppContext().getResources().getConfiguration().orientation;

        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                orientationString = "Landscape";
                break;

            case Configuration.ORIENTATION_PORTRAIT:
                orientationString = "Portrait";
                break;

            case Configuration.ORIENTATION_SQUARE:
                orientationString = "Square";
                break;

            case Configuration.ORIENTATION_UNDEFINED:
                orientationString = "Undefined";
                break;

            default:
                orientationString = "Unknown";
                break;

        }

        setCustomDimension(CustomDimension.DEVICE_ORIENTATION, orientationString);
    }

    /**
     * Runs before every page view and event, so the values written here are always refreshed in
     * both the next-page and next-event layers right before building the hit.
     */
    private void addNeededCustomVars() {
        // A null experiments config leaves EXPERIMENTS at its previous value instead of clearing
        // it.
        String flatLabsConfig = MpApplication.getAbbaTestController().getFlatLabsConfig();
        if (flatLabsConfig != null) {
            setCustomDimension(CustomDimension.EXPERIMENTS, flatLabsConfig);
        }

        // Login-dependent values are refreshed only while logged in. After logout they remain
        // until clearUserData removes the member and activity dimensions.
        if (MpDataModel.getInstance().isUserLoggedIn()) {
            setCustomDimension(CustomDimension.LOGGED_IN, "1");
            String encryptedUserId = hzUserSettings.getCurrentEncryptedUserId();
            FirebaseAnalyticsTrackerWrapper.setUserParams(encryptedUserId);
            setCustomDimension(CustomDimension.LOGIN_PROVIDER, MpSettings.getUsedLoginProvider());
            setCustomDimension(CustomDimension.ACCOUNT_CREATION_DATE, hzUserSettings.getCurrentUserAccountConfirmationDate());

            // Sets MEMBER_ID and the tracker user id only when an encrypted id exists; an empty id
            // keeps the earlier values.
            if (!TextUtils.isEmpty(encryptedUserId)) {
                setCurrentUserId(encryptedUserId);
            }

            setUserActivityInfo();
        }

        // These two are refreshed for anonymous users too. The notification flag is reported as
        // "on" or "off".
        setCustomDimension(CustomDimension.USER_ROLE, MpSettings.getUserRolesForCategories());
        setCustomDimension(CustomDimension.APP_NOTIFICATION_PERMISSION, isNotificationPermissionEnabled() ? "on" : "off");

        // Orientation lookup failures are logged and swallowed, so they never stop the hit from
        // being sent.
        try {
            setOrientationVar();
        } catch (Exception e) {
            MpCrashAnalytics.logException(e);
        }
    }

    private static boolean isNotificationPermissionEnabled() {
        // Read on each call, so a later change to the notification setting is picked up.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(MpApplication.getAppContext());
        return notificationManagerCompat.areNotificationsEnabled();
    }

    //use it for custom dimensions which should be attached to page view (and do not persist navigation)
    public static void setCustomDimensionOnCurrentPage(@NonNull CustomDimension customDimension, String value) {
        // Goes only into the current-page layer, so it is attached to events on this page and
        // dropped when the next page view replaces the layer. It is never sent with a page view
        // itself.
        customDimensionsCache.put(customDimension.index, value);
    }

    //removes the custom dimension from the current page layer
    public static void removeCustomDimensionOnCurrentPage(@NonNull CustomDimension customDimension) {
        customDimensionsCache.remove(customDimension.index);
    }

    /**
     * Every send goes through this wrapper's tracker, so all hits share one tracker configuration
     * such as screen name, user id and ad-id collection.
     */
    private static Tracker getTracker() {
        return v4Tracker.getTracker();
    }

    /**
     * Removes both activity times from the pending page and event layers; a value already in the
     * current-page layer stays until the next page view.
     */
    private static void clearUserActivityInfo() {
        removeCustomDimension(CustomDimension.LAST_AD_REPLIED_TIME);
        removeCustomDimension(CustomDimension.LAST_AD_POSTED_TIME);
    }

    /**
     * A null id is skipped by setCustomDimension but is still passed to the tracker wrapper.
     */
    public static void setCurrentUserId(@Nullable String encryptedUserId) {
        setCustomDimension(CustomDimension.MEMBER_ID, encryptedUserId);
        v4Tracker.setUserIdOnTracker(encryptedUserId);
    }

    public static void clearUserData() {
        // setCurrentUserId(null) cannot clear MEMBER_ID because null values are ignored, so the
        // next two calls remove it from all three layers explicitly.
        setCurrentUserId(null);
        removeCustomDimension(CustomDimension.MEMBER_ID);
        removeCustomDimensionOnCurrentPage(CustomDimension.MEMBER_ID);
        clearUserActivityInfo();
    }

    /**
     * For an L2 category, e.g. id 5 "Cars" with L1 parent id 10 "Auto": L2 becomes 5/Cars,
     * most-detailed becomes 5/Cars, then the recursive call with false sets L1 to 10/Auto without
     * overwriting most-detailed. The identity check on the parent stops infinite recursion when a
     * category is its own parent.
     */
    public static void setCategoryCustomVars(@Nullable MpCategory cat, boolean setMostDetailedAlways) {
        if (cat != null) {
            if (cat.isL1()) {
                setL1CategoryData(cat.getCategoryId(), cat.getName());
                if (setMostDetailedAlways) {
                    setMostDetailedCategoryData(cat.getCategoryId(), cat.getName());
                }
            } else {
                setL2CategoryData(cat.getCategoryId(), cat.getName());
                setMostDetailedCategoryData(cat.getCategoryId(), cat.getName());
                if (cat.getParentCategory() != null && cat != cat.getParentCategory()) {
                    setCategoryCustomVars(cat.getParentCategory(), false);
                }
            }
        }
    }

    /**
     * When the name is empty, neither the id nor the name is written, so both keep their previous
     * values.
     */
    public static void setL1CategoryData(int categoryId, String categoryName) {
        if (!TextUtils.isEmpty(categoryName)) {
            setCustomDimension(CustomDimension.CATEGORY_ID_L1, categoryId + "");
            setCustomDimension(CustomDimension.CATEGORY_NAME_L1, categoryName);
        }
    }

    public static void setL2CategoryData(int categoryId, String categoryName) {
        if (!TextUtils.isEmpty(categoryName)) {
            setCustomDimension(CustomDimension.CATEGORY_ID_L2, categoryId + "");
            setCustomDimension(CustomDimension.CATEGORY_NAME_L2, categoryName);
        }
    }

    /**
     * The id is written even with an empty name, while the name is written only when it is
     * non-empty, so the stored name can belong to an earlier category.
     */
    public static void setMostDetailedCategoryData(int categoryId, String categoryName) {
        setCustomDimension(CustomDimension.CATEGORY_ID_MOST_DETAILED, categoryId + "");
        if (!TextUtils.isEmpty(categoryName)) {
            setCustomDimension(CustomDimension.CATEGORY_NAME_MOST_DETAILED, categoryName);
        }
    }

    /**
     * Copies every entry onto the screen-view builder; a null map adds nothing.
     */
    private static HitBuilders.ScreenViewBuilder addCustomDimensions(
            HitBuilders.ScreenViewBuilder screenViewBuilder, Map<Integer, String> dimensions) {
        if (dimensions != null) {
            for (Map.Entry<Integer, String> entry : dimensions.entrySet()) {
                screenViewBuilder.setCustomDimension(entry.getKey(), entry.getValue());
            }
        }
        return screenViewBuilder;
    }

    /**
     * Null map entries are skipped. Because this method is called twice in trackEvent, a later
     * map's value replaces an earlier one for the same index on the builder.
     */
    private static HitBuilders.EventBuilder addCustomDimensions(
            HitBuilders.EventBuilder eventBuilder, Map<Integer, String> dimensions) {
        if (dimensions != null) {
            for (Map.Entry<Integer, String> entry : dimensions.entrySet()) {
                if (entry != null) {
                    eventBuilder.setCustomDimension(entry.getKey(), entry.getValue());
                }
            }
        }
        return eventBuilder;
    }

    /**
     * Adds custom metrics to a map of Google Analytics values using the provided builder.
     * @param eventBuilder The builder used to construct the final analytics event.
     * @param metrics A map of custom metrics to be added, where the key is an integer representing the metric ID and the value is a Float.
     * @return The updated event builder with the custom metrics included.
     */
    private static HitBuilders.EventBuilder addCustomMetrics(
        @NonNull final HitBuilders.EventBuilder eventBuilder, @Nullable final Map<Integer, Float> metrics) {
        // A null map adds nothing; ConcurrentHashMap never holds null values, so every entry
        // carries a real number.
        if (metrics != null) {
            for (final Map.Entry<Integer, Float> entry : metrics.entrySet()) {
                eventBuilder.setCustomMetric(entry.getKey(), entry.getValue());
            }
        }
        return eventBuilder;
    }

    /**
     * Chooses the LAUNCH_SOURCE value. A referrer that is non-empty and not "(NULL)" wins, but one
     * containing the app's own package name becomes "(NULL)". Otherwise the landing URL's
     * utm_source is used, e.g. "?utm_source=mail" gives "mail", and "(NULL)" when that is missing
     * or empty.
     */
    @NonNull
    private static String buildValueForCd50(@Nullable final Uri landingUrl, @NonNull final String referrer) {

        final String utmMedium;

        if (landingUrl != null) {
            utmMedium = landingUrl.getQueryParameter(UTM_SOURCE_KEY);
        } else {
            utmMedium = null;
        }
        // REF has priority over utm
        if (!TextUtils.isEmpty(referrer) && !NULL_DIMENSION.equals(referrer)) {
            return referrer.contains(MpApplication.getAppContext().getPackageName()) ? NULL_DIMENSION : referrer;
        } else {
            return TextUtils.isEmpty(utmMedium) ? NULL_DIMENSION : utmMedium;
        }
    }

    @NonNull
    private static String buildValueForCd53(@Nullable final Uri landingUrl) {
        // Starts as "(NULL)" and stays so when there is no URL or no matching parameter with a
        // value.
        String cd53Value = NULL_DIMENSION;

        if (landingUrl != null && landingUrl.getQueryParameterNames() != null) {
            final Set<String> queryParamNames = landingUrl.getQueryParameterNames();
            final StringBuilder cd53Builder = new StringBuilder();
            for (final String queryParamName : queryParamNames) {
                // Uses contains rather than a prefix check, so any name with "utm_" or "gclid"
                // anywhere in it counts. Parameters that do not match are never read.
                final boolean isUtm = !TextUtils.isEmpty(queryParamName) && (queryParamName.contains(UTM_PREFIX) || queryParamName.contains(GCLID));
                String value = null;
                if (isUtm) {
                    value = landingUrl.getQueryParameter(queryParamName);
                }

                if (isUtm && !TextUtils.isEmpty(value)) {
                    // Joins matches with "&" in the order the URI lists them, e.g.
                    // "?utm_source=a&id=3&gclid=b" gives "utm_source=a&gclid=b"; parameters with
                    // empty values are left out.
                    cd53Builder.append(cd53Builder.length() == 0 ? "" : "&").append(queryParamName).append("=").append(value);
                }
            }
            if (cd53Builder.toString().length() > 0) {
                cd53Value = cd53Builder.toString();
            }

        }

        return cd53Value;
    }

    ///////////////////////////////////  instance API /////////////////////////////

    public void trackEventOnInstance(String category, String action, String label) {
        // Delegates to the static three-argument trackEvent, which itself calls back into this
        // singleton's trackEvent with a null value.
        trackEvent(category, action, label);
    }

    /**
     * Converts the enum to its tracking label and sends with no value.
     */
    public void trackEventOnInstance(GAEventCategory category, String action, String label) {
        trackEvent(category.labelForTracking, action, label);
    }

    public void trackEventOnInstance(GAEventCategory category, String action, String label, @Nullable Integer value) {
        trackEvent(category.labelForTracking, action, label, value);
    }

    /**
     * Sends with the event's category label, action and label but never with a numeric value.
     */
    public void trackEventOnInstance(GAEvent event) {
        trackEvent(event.getGaEventCategory().labelForTracking, event.getAction(), event.getLabel());
    }

    public void trackPageViewOnInstance(PageViewGaEvent pageEvent) {
        trackPageViewOnInstance(pageEvent.getUrl(), pageEvent.getPageType());
    }

    public void trackPageViewOnInstance(String path, @Nullable AnalyticsPageType pageType) {
        // A null page type becomes a null string, which the String overload treats as keep the
        // previous PAGE_TYPE.
        String pageTypeString = pageType != null ? pageType.labelForTracking : null;
        trackPageViewOnInstance(path, pageTypeString);
    }

    public void trackEventForVipAdOnInstance(GAEventCategory category, String action, String label, MpAd ad) {
        trackEventForVipAd(category, action, label, ad);
    }

    public void trackEventForAdOnInstance(GAEventCategory category, String action,
                                          String label, String adId) {
        // Any exception while setting AD_ID is logged and the event is still sent.
        try {
            setCustomDimension(CustomDimension.AD_ID, adId);
        } catch (Exception e) {
            MpCrashAnalytics.logException(e);
        }
        trackEvent(category, action, label);
    }

    public void trackEventForEditAd(GAEventCategory category, String action,
                                    String label, Integer l2CategoryId, String adId) {
        try {
            // Category dimensions are filled from the cached category, with PAGE_TYPE fixed to SYI
            // and seller ids taken from the current user. Because setCustomDimension also feeds
            // the next-page layer, these values stay pending for the next page view unless
            // overwritten.
            final MpCategory mpCategory = MpApplication.categoryCache.getCachedCategory(l2CategoryId);
            setCategoryCustomVars(mpCategory, true);
            setCustomDimension(CustomDimension.PAGE_TYPE, AnalyticsPageType.SYI.labelForTracking);
            setCustomDimension(CustomDimension.SELLER_ID, hzUserSettings.getCurrentUserId());
            setCustomDimension(CustomDimension.HASHED_SELLER_ID, hzUserSettings.getCurrentEncryptedUserId());
            setCustomDimension(CustomDimension.AD_ID, adId);
        } catch (Exception e) {
            MpCrashAnalytics.logException(e);
        }
        trackEvent(category, action, label);
    }

    /**
     * Same dimensions as trackEventForEditAd, except that the SYI session id of the partial ad
     * replaces the ad id.
     */
    public void trackEventForSyiAd(PartialSyiAd ad, GAEventCategory category, String action,
                                   String label, Integer l2CategoryId) {
        try {
            final MpCategory category_  = MpApplication.categoryCache.getCachedCategory(l2CategoryId);
            setCategoryCustomVars(category_, true);
            setCustomDimension(CustomDimension.PAGE_TYPE, AnalyticsPageType.SYI.labelForTracking);
            setCustomDimension(CustomDimension.SELLER_ID, hzUserSettings.getCurrentUserId());
            setCustomDimension(CustomDimension.HASHED_SELLER_ID, hzUserSettings.getCurrentEncryptedUserId());
            setCustomDimension(CustomDimension.SYI_SESSION_ID, ad.syiSessionId);
        } catch (Exception e) {
            MpCrashAnalytics.logException(e);
        }
        trackEvent(category, action, label);
    }

    public void trackEventForSVipAdOnInstance(AnalyticsPageType pageType, GAEventCategory category, String action,
                                              String label, String adId, Integer l2CategoryId) {
        trackEventForSVipAd(pageType, category, action, label, adId, l2CategoryId);
    }

    public void trackEventForSVipAd(AnalyticsPageType pageType, GAEventCategory category, String action,
                                    String label, String adId, Integer l2CategoryId) {
        try {
            // A null pageType throws here and is logged by the catch, so the event still goes out
            // without the remaining dimensions.
            setCustomDimension(CustomDimension.PAGE_TYPE, pageType.labelForTracking);
            // A null category id skips all category dimensions; AD_ID and the hashed seller id are
            // still set.
            if (l2CategoryId != null) {
                MpCategory category_ = MpApplication.categoryCache.getCachedCategory(l2CategoryId);
                setCategoryCustomVars(category_, true);
            }
            setCustomDimension(CustomDimension.AD_ID, adId);
            setCustomDimension(CustomDimension.HASHED_SELLER_ID, hzUserSettings.getCurrentEncryptedUserId());

        } catch (Exception e) {
            MpCrashAnalytics.logException(e);
        }
        trackEvent(category, action, label);
    }

    public void trackPageViewForVipAdOnInstance(String path, @Nullable final MpAd ad, AnalyticsPageType pageType) {
        trackPageViewForVipAd(path, ad, pageType);
    }

    public void setCustomDimensionOnInstance(CustomDimension customDimension, String value) {
        setCustomDimension(customDimension.index, value);
    }

    public void setCustomMetricOnInstance(CustomMetric metric, Float value) {
        setCustomMetric(metric.index, value);
    }

    ///////////////////////////////////  AnalyticsTracker interface /////////////////////////////

    @Override
    public void init() {
        // Obtains the tracker up front and writes visitor-level dimensions into the pending
        // layers, so the first page view already carries them.
        getTracker();
        setVisitorCustomVars();
    }

    @Override
    public void trackReferrer(Activity activity) {
        // The landing data comes from the launching intent, and the referrer from
        // Activity.getReferrer.
        Uri landingUrl = activity.getIntent().getData();
        Uri refUrl = activity.getReferrer();
        // Launch dimensions are set only when there is no referrer or the referrer is not the app
        // itself, so navigation inside the app keeps the original launch source and parameters.
        if ((refUrl == null) || !refUrl.toString().contains(MpApplication.getAppContext().getPackageName())) {
            setCustomDimension(CustomDimension.LAUNCH_SOURCE, buildValueForCd50(landingUrl, refUrl != null ? refUrl.toString() : ""));
            setCustomDimension(CustomDimension.LAUNCH_PARAMS, buildValueForCd53(landingUrl));
        }
    }

    @Override
    public void handleUserConsentUpdate(boolean isConsentGiven) {
        // Toggles advertising-id collection on the shared tracker and then forwards the same
        // consent choice to the Firebase wrapper.
        Tracker tracker = getTracker();
        tracker.enableAdvertisingIdCollection(isConsentGiven);
        Log.d(TAG, "Is Google Analytics advertising ID collection enabled: " + isConsentGiven);

        FirebaseAnalyticsTrackerWrapper.handleUserConsentUpdate(isConsentGiven);
    }

    @Override
    public void trackCampaignData(@Nullable final Uri uri) {

        // A null URI does nothing. Any exception below is swallowed, so a malformed link never
        // breaks the caller.
        if (uri == null) {
            return;
        }
        try {
            AdjustTracker.get().trackOpenedByLinkEvent(uri);

            // Sends a separate hit holding only the campaign parameters parsed from the URI; it
            // carries none of the cached custom dimensions.
            Map<String, String> parametersMap = new HitBuilders.ScreenViewBuilder()
                    .setCampaignParamsFromUrl(uri.toString()).build();
            getTracker().send(parametersMap);

            // UTM_CAMPAIGN is written only when utm_campaign has a value, so an earlier campaign
            // value is kept otherwise.
            if (!TextUtils.isEmpty(uri.toString())) {
                String utmCampaign = getUtmCampaign(uri);
                if (!TextUtils.isEmpty(utmCampaign)) {
                    setCustomDimension(CustomDimension.UTM_CAMPAIGN, utmCampaign);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Returns an empty string instead of null when utm_campaign is absent or empty.
     */
    private static String getUtmCampaign(final Uri uri) {

        final String utmCampaign = uri.getQueryParameter("utm_campaign");

        return !TextUtils.isEmpty(utmCampaign) ? utmCampaign : "";
    }

    @Override
    public void sendEvent(@NonNull GAEventCategory category, @Nullable String action, @Nullable String label) {
        trackEventOnInstance(category, action, label);
    }

    @Override
    public void sendEvent(@NonNull String category, @Nullable String action, @Nullable String label) {
        trackEventOnInstance(category, action, label);
    }

    @Override
    public void sendEventForAd(@NonNull GAEventCategory category, @Nullable String action, @Nullable String label,
                               @Nullable String adId) {
        // The interface variants below are thin adapters onto the static and instance tracking
        // methods above, with no extra logic.
        trackEventForAdOnInstance(category, action, label, adId);
    }

    @Override
    public void sendPageView(@Nullable String url, @Nullable AnalyticsPageType pageType) {
        trackPageViewOnInstance(url, pageType);
    }

    @Override
    public void set(@NonNull CustomDimension cd, @Nullable String value) {
        // Passes through to the static setter, which ignores null values.
        setCustomDimension(cd, value);
    }

    @Override
    public void set(@NonNull CustomMetric cd, @Nullable Float value) {
        setCustomMetric(cd, value);
    }

    /**
     * Writes a dimension by raw index into both pending layers, just like the enum overload.
     */
    @Override
    public void setCustomDimensionValue(@NonNull int index, @Nullable String value) {
        setCustomDimension(index, value);
    }

    /**
     * Requires a non-null price type, since name() is called on it. A null price is sent as "0".
     */
    public static void trackEventForPriceSuggestion(String priceSuggestionRange, PartialSyiAd partialSyiAd) {
        setCustomDimension(
                CustomDimension.AD_ASKING_PRICE,
                "" + (partialSyiAd.getPriceInCents() == null ? 0 : partialSyiAd.getPriceInCents()));
        setCustomDimension(CustomDimension.AD_PRICE_TYPE, "" + partialSyiAd.getPriceType().name());
        setCustomDimension(CustomDimension.SYI_SESSION_ID, partialSyiAd.syiSessionId);
        // An empty or null suggestion range is reported with the label "None".
        trackEvent(GAEventCategory.SYI,
                GoogleAnalyticsEvents.POST_AD_PRICE_SUGGESTIONS.getValue(),
                TextUtils.isEmpty(priceSuggestionRange) ? "None" : priceSuggestionRange);
    }

    /**
     * Central page-view path. PAGE_TYPE is set only for a non-null pageType, then the needed vars
     * are refreshed, so the page view sends everything gathered in the pending layer.
     */
    public void trackPageViewOnInstance(String path, String pageType) {
        if (pageType != null) {
            setCustomDimension(CustomDimension.PAGE_TYPE, pageType);
        }

        addNeededCustomVars();

        // The screen name is set on the tracker itself, so it also applies to hits sent later
        // until the next page view changes it.
        getTracker().setScreenName(path);
        // Only the pending next-page layer is sent. The current-page layer and the event layer are
        // not attached to page views.
        getTracker().send(addCustomDimensions(new HitBuilders.ScreenViewBuilder(), nextCustomDimensionsCache).build());

        //new page, new visit custom dimensions layer
        customDimensionsCache = nextCustomDimensionsCache;
        // The promoted map is now referenced by customDimensionsCache, so a new map must be
        // created rather than clearing this one, which would empty the current-page layer too.
        nextCustomDimensionsCache = new ConcurrentHashMap<>();

        // Adds a crash breadcrumb such as "PV[/vip]" so that crash reports show the screen
        // history.
        MpCrashAnalytics.leaveBreadcrumb("PV[" + path + "]");

        //nobo track page view
        NoboTracker.instance().trackForPageview(path);
    }

    public void trackEvent(String category, String action, String label, @Nullable Integer value) {

        // Runs first so that the refreshed values land in eventDimensionsCache before the builder
        // reads it.
        addNeededCustomVars();

        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        eventBuilder.setCategory(category)
                .setAction(action)
                .setLabel(label);
        // The value is optional; without it the hit carries no event value.
        if (value != null) {
            eventBuilder.setValue(value);
        }
        // Current-page dimensions go first and event dimensions second, so for a shared index the
        // event-layer value is the one that ends up on the builder.
        addCustomDimensions(eventBuilder, customDimensionsCache);
        addCustomDimensions(eventBuilder, eventDimensionsCache);
        addCustomMetrics(eventBuilder, customMetricsCache);

        Map<String, String> paramsMap = eventBuilder.build();
        getTracker().send(paramsMap);

        // Firebase receives the same event fields and the event-layer dimensions; it must run
        // before the clear below, which empties that map.
        FirebaseAnalyticsTrackerWrapper.trackEvent(category, action, label, value, eventDimensionsCache);

        // Metrics are swapped for a fresh map while event dimensions are cleared in place. Each
        // applies to this one event, but the current-page layer is kept for later events.
        customMetricsCache = new ConcurrentHashMap<>();
        eventDimensionsCache.clear();

        // Leaves a breadcrumb summarizing the sent parameters for crash reports.
        MpCrashAnalytics.leaveBreadcrumb(GaEventExtKt.summaryGaEventMessage(paramsMap));
    }

    /**
     * Writes visit-level values such as member id, app version, OS, connection type, device info
     * and languages into the pending layers; they reach the next page view and the next event.
     */
    public void setVisitorCustomVars() {
        final MpDataModel dataModel = MpDataModel.getInstance();

        // The member id is set only for a logged-in user with a non-empty encrypted id.
        if (MpDataModel.getInstance().isUserLoggedIn() && !TextUtils.isEmpty(get().hzUserSettings.getCurrentEncryptedUserId())) {
            setCurrentUserId(get().hzUserSettings.getCurrentEncryptedUserId());
        }
        if (dataModel.isUserLoggedIn()) {
            setCustomDimension(CustomDimension.LOGGED_IN, "1");
            setUserActivityInfo();
        }

        // The app version string comes from AppInfoProvider and is stored as APP_INFO.
        String appInfo = AppInfoProvider.INSTANCE.getAppVersion();
        setCustomDimension(CustomDimension.APP_INFO, appInfo);

        // Android5.1.2
        String osVersionString = "Android" + Build.VERSION.RELEASE;
        setCustomDimension(CustomDimension.OS_VERSION, osVersionString);

        //WiFi | 3G | none
        NetworkInfo networkInfo = ((ConnectivityManager) MpApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Any active network other than TYPE_MOBILE is reported as "WiFi", and no active network
        // as "none".
        String networkType = "none";
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                networkType = "3G";
            } else {
                networkType = "WiFi";
            }
        }
        setCustomDimension(CustomDimension.CONNECTION_TYPE, networkType);

        //Samsung GT-N7105/4.1.2/1280/720/2
        String deviceInfo = AppInfoProvider.INSTANCE.getDeviceInfoString();
        setCustomDimension(CustomDimension.DEVICE_INFO, deviceInfo);

        // The interface language is the app's locale string resource, which can differ from the
        // device language below.
        setCustomDimension(CustomDimension.INTERFACE_LANGUAGE,
                MpApplication.getAppContext().getString(nl.brisabex.android.R.string.locale));

        setCustomDimension(CustomDimension.DEVICE_LANGUAGE, MpSettings.getDeviceLanguage());
    }

    /**
     * Does nothing when storage returns no info, so the earlier activity dimensions stay in place.
     */
    private static void setUserActivityInfo() {
        UserActivityInfo userActivityInfo = userActivityInfoLocalStorage.getUserActivityInfo();
        if (userActivityInfo != null) {
            setCustomDimension(CustomDimension.LAST_AD_REPLIED_TIME, String.valueOf(userActivityInfo.getLastAdRepliedTime()));
            setCustomDimension(CustomDimension.LAST_AD_POSTED_TIME, String.valueOf(userActivityInfo.getLastAdPostedTime()));
        }
    }
}
