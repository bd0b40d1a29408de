/*
 * Keeps app settings as static accessors over a SharedPreferences file named by
 * HzSettings.SETTINGS_KEY, each call fetching the context and preferences afresh. Simple values go
 * through small put helpers, and whole objects through readJson and writeJson, which turn them
 * into JSON strings with one shared Jackson mapper. User identity calls are forwarded to a
 * HzUserSettings made per call, while SSO tokens and related keys sit in the preferences file.
 * Some values, such as the session id and the magic and lucky numbers, are generated on first read
 * and stored so later reads return the same value. A few methods are instance methods, so those
 * callers need an MpSettings object.
 */
package nl.brisabex.android.datamodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.evtetec.android.base.BaseApplication;
import com.evtetec.android.base.settings.HzSettings;
import com.evtetec.android.base.settings.HzUserSettings;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import com.evtetec.android.core.datamodel.app.UserActivityInfo;
import com.evtetec.android.core.datamodel.gdpr.UserConsentData;

import nl.brisabex.android.datamodel.abbatesting.LabsConfig;
import nl.brisabex.android.mpapi.postnl.PostNLCatalog;

/**
 * The app's stored settings, read and written through static calls. User data is kept by
 * HzUserSettings; everything else lives in the shared "settings" file.
 */
public final class MpSettings {

    /**
     * Preference keys; renaming one makes values stored under the old name unreachable, since
     * reads then fall back to their defaults.
     */
    private static final String UNIQUE_SESSION_ID = "unique_session_id";
    private static final String MAGIC_NUMBER = "magic_number";
    private static final String LUCKY_NUMBER = "lucky_number";
    private static final String POSTCODE = "postcode";
    /**
     * Prefix only: the list name is appended, so a list named "sold" is stored under
     * "my_mp_latest_sorting_sold".
     */
    private static final String MY_MP_LATEST_SORTING = "my_mp_latest_sorting_";
    private static final String MY_MP_LAST_SHOWN_TAB = "my_mp_last_shown_tab";
    private static final String CATEGORY_FEED_LAST_SHOWN_TAB = "category_feed_last_shown_tab";
    private static final String SHOW_MAP_ON_VIP = "show_map_on_vip";
    private static final String ONE_CLICK_WARNING_OFF = "one_click_warning_off";
    private static final String IM_HOWTO_POPUP_SHOWN = "im_howto_popup_shown";
    private static final String IM_HOMEPAGE_POPUP_SHOWN = "im_homepage_popup_shown";
    private static final String GROUPS_HOMEPAGE_TOOLTIP_SHOWN = "groups_homepage_tooltip_shown";
    private static final String REPORT_USER_ACTION_DISCOVERED = "report_user_action_discovered";
    private static final String TOP_BLOCK_CAROUSEL_ANIMATION_SHOWN = "top_block_carousel_animation_shown";
    private static final String SELECTED_LANGUAGE = "selected_language";
    private static final String NIGHT_MODE = "night_mode";
    private static final String LAST_SELECTED_ALBUM_ID = "last_selected_album_id";
    private static final String CATEGORY_CACHE_ETAG = "category_cache_etag";
    private static final String FLAGGING_CONFIGURATIONS_ETAG = "flagging_configurations_etag";
    private static final String AB_TESTING_VALUE = "ab_testing_value";
    private static final String LABS_CONFIG = "labs_config";
    private static final String USER_CONSENT_DATA = "user_consent_data";
    private static final String USER_ACTIVITY_INFO = "user_activity_info";
    private static final String USER_ACTIVITY_INFO_TIMESTAMP = "user_activity_info_timestamp";
    private static final String POSTNL_CATALOG = "postnl_catalog";
    private static final String POPUP_FOR_ENABLED_APP_LAST_SHOWN = "popup_for_enabled_app_last_shown";
    private static final String NUMBER_OF_DEALS_ACTIVITY_STARTUPS = "number_of_deals_activity_startups";
    private static final String LAST_SELECTED_SEARCH_VISUALISATION = "last_selected_search_visualisation";
    private static final String SHOWN_CHANGELOG_VERSION = "shown_changelog_version";
    /**
     * Prefix only: the source's string form is appended, and a null source gives the key
     * "ces_shown_for_source_null".
     */
    private static final String CES_SHOWN_FOR_SOURCE = "ces_shown_for_source_";
    private static final String SSO_ACCESS_TOKEN = "sso_access_token";
    private static final String SSO_REFRESH_TOKEN = "sso_refresh_token";
    private static final String USED_LOGIN_PROVIDER = "used_login_provider";
    private static final String USER_ROLES_FOR_CATEGORIES = "user_roles_for_categories";
    private static final String NETWORK_LOG_LEVEL = "network_log_level";
    private static final String PRETTY_NETWORK_LOGGER = "pretty_network_logger";
    private static final String PRETTY_NETWORK_LOGGER_TRUNCATE = "pretty_network_logger_truncate";
    private static final String SWIPE_INTENT_DELAY_TIMER = "swipe_intent_delay_timer";
    private static final String LATEST_CAMERA_FILE_NAME = "latest_camera_fileName";
    private static final String LAST_PROCESSED_PUSH_NOTIFICATION_TIMESTAMP = "last_processed_push_notification_timestamp";

    /**
     * Unknown properties are ignored, so JSON stored with fields that the current classes lack
     * still reads instead of failing.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public MpSettings() {
    }

    private static Context context() {
        return BaseApplication.Companion.getAppContext();
    }

    /**
     * The platform returns the same SharedPreferences object for the same name, so calling this
     * each time does not reopen the file.
     */
    private static SharedPreferences prefs() {
        return context().getSharedPreferences(HzSettings.SETTINGS_KEY, Context.MODE_PRIVATE);
    }

    /**
     * A new HzUserSettings is made per call; this class keeps no user state of its own.
     */
    private static HzUserSettings userSettings() {
        return new HzUserSettings(context());
    }

    /**
     * Returns null both when the key is missing and when parsing fails, so callers cannot tell an
     * absent value from an unreadable one.
     */
    private static <T> T readJson(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null removes the key so a later readJson gives null; a value that cannot be serialized also
     * removes it, so an older stored value is never left behind.
     */
    private static void writeJson(String key, Object value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
            return;
        }
        try {
            prefs().edit().putString(key, MAPPER.writeValueAsString(value)).apply();
        } catch (Exception e) {
            prefs().edit().remove(key).apply();
        }
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after sees the new value.
     */
    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    // Push notifications

    public String getLastProcessedPushNotificationTimestamp() {
        // An instance method, unlike most here, so the caller needs an MpSettings object; null
        // until a timestamp was stored.
        return prefs().getString(LAST_PROCESSED_PUSH_NOTIFICATION_TIMESTAMP, null);
    }

    public void setLastProcessedPushNotificationTimestamp(String timestamp) {
        putString(LAST_PROCESSED_PUSH_NOTIFICATION_TIMESTAMP, timestamp);
    }

    // Camera

    public static String getLatestCameraFileName() {
        // Defaults to an empty string rather than null.
        return prefs().getString(LATEST_CAMERA_FILE_NAME, "");
    }

    // User

    public static String getCurrentUserId() {
        return userSettings().getCurrentUserId();
    }

    private static Context currentUserIdContext;
    private static LiveData<String> currentUserIdLiveData;

    /** One live user id per application, so observers that stay registered keep hearing changes. */
    public static synchronized LiveData<String> getCurrentUserIdLiveData() {
        // Compares the context by reference; the first call sees null and builds the LiveData, and
        // a new one is built only if the application context object changes.
        if (currentUserIdContext != context()) {
            currentUserIdContext = context();
            currentUserIdLiveData = userSettings().getUserIdLiveData();
        }
        return currentUserIdLiveData;
    }

    public static String getCurrentUserEmail() {
        return userSettings().getCurrentUserEmail();
    }

    /** The current user's email, for callers that hold an MpSettings instance. */
    public String getCurrentUserEmailInstanced() {
        return getCurrentUserEmail();
    }

    public static String getCurrentUserName() {
        return userSettings().getCurrentUserName();
    }

    public static void setCurrentUserName(String name) {
        // Goes through the HzUserSettings companion, not the per-call instance used by the
        // getters.
        HzUserSettings.Companion.setCurrentUserName(name);
    }

    public static String getCurrentEncryptedUserId() {
        return userSettings().getCurrentEncryptedUserId();
    }

    public static void storeEncryptedUserId(String encryptedId) {
        // The encrypted id is written to two stores: HzUserSettings and the separate
        // "oauth_login_token" file, so both hold the same value after this call.
        HzUserSettings.setEncryptedUserId(encryptedId);
        context().getSharedPreferences("oauth_login_token", Context.MODE_PRIVATE).edit().putString("encrypted_user_id", encryptedId).apply();
    }

    /**
     * Stores the login of a user; an empty id logs nobody in.
     */
    public static void setCurrentLoginInfo(String userId, String encryptedUserId, String userName, String email, String postcode) {
        userSettings().storeUserLoginInfo(userId, encryptedUserId, userName, email, postcode, "");
    }

    public static void setCurrentSsoUserAT(String accessToken, String refreshToken) {
        // Both tokens go into one edit, so they are applied together and never stored
        // half-updated.
        prefs().edit().putString(SSO_ACCESS_TOKEN, accessToken).putString(SSO_REFRESH_TOKEN, refreshToken).apply();
    }

    public static String getCurrentAT() {
        // Returns an empty string, not null, when no token is stored; the refresh token getter
        // below does the same.
        return prefs().getString(SSO_ACCESS_TOKEN, "");
    }

    public static String getCurrentRT() {
        return prefs().getString(SSO_REFRESH_TOKEN, "");
    }

    public static String getUsedLoginProvider() {
        return prefs().getString(USED_LOGIN_PROVIDER, "");
    }

    public static String getUserRolesForCategories() {
        return prefs().getString(USER_ROLES_FOR_CATEGORIES, "");
    }

    /**
     * Forgets the user: login data and tokens.
     */
    public static void discardUserSettings() {
        // User info is discarded first, then the SSO tokens, login provider and category roles are
        // removed in a single edit.
        userSettings().discardUserInfo();
        prefs().edit().remove(SSO_ACCESS_TOKEN).remove(SSO_REFRESH_TOKEN).remove(USED_LOGIN_PROVIDER)
                .remove(USER_ROLES_FOR_CATEGORIES).apply();
    }

    // Session

    /**
     * One id for this installation, made the first time it is asked for.
     */
    public static String getUniqueSessionId() {
        String id = prefs().getString(UNIQUE_SESSION_ID, null);
        // TextUtils.isEmpty covers both a missing key and an empty stored string, so either leads
        // to a fresh random UUID that is stored for later calls.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            putString(UNIQUE_SESSION_ID, id);
        }
        return id;
    }

    public static String getUniqueSessionIdSha256() {
        try {
            // Hashes the session id as UTF-8 into 32 bytes, which become 64 lowercase hex
            // characters.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(getUniqueSessionId().getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Locale.US keeps the digits ASCII; a negative byte is printed unsigned, so -1
                // becomes "ff" and 10 becomes "0a".
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without SHA-256 the raw session id is returned unhashed, and callers cannot tell
            // which form they got.
            return getUniqueSessionId();
        }
    }

    /**
     * A number from 0 to 99 drawn once per installation; A/B tests split users on it.
     */
    public static int getMagicNumber() {
        // -1 as the default marks "not drawn yet"; any negative stored value is replaced by a new
        // draw and saved.
        int number = prefs().getInt(MAGIC_NUMBER, -1);
        if (number < 0) {
            number = new Random().nextInt(100);
            putInt(MAGIC_NUMBER, number);
        }
        return number;
    }

    public static Integer getLuckyNumber() {
        // Same scheme as the magic number but drawn from 0 to 999, returned boxed.
        int number = prefs().getInt(LUCKY_NUMBER, -1);
        if (number < 0) {
            number = new Random().nextInt(1000);
            putInt(LUCKY_NUMBER, number);
        }
        return number;
    }

    // Counters and toggles

    public static int getCountForKey(String key) {
        // Missing keys count as 0; these keys share the preferences file with the named settings
        // above.
        return prefs().getInt(key, 0);
    }

    public static void setCountForKey(String key, int count) {
        putInt(key, count);
    }

    public static void increaseCountForKey(String key, int by) {
        // Read, add and write are separate steps, so two threads must not increase the same key at
        // once or one increase can be lost; a count of 3 increased by 2 becomes 5, and a negative
        // amount lowers it.
        putInt(key, getCountForKey(key) + by);
    }

    public static boolean getToggleForKey(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void setToggleForKey(String key, boolean value) {
        putBoolean(key, value);
    }

    // Location

    public static String getPostcode() {
        return prefs().getString(POSTCODE, null);
    }

    public static void setPostcode(String postcode) {
        putString(POSTCODE, postcode);
    }

    public static String getPostcodeForSyi() {
        String postcode = userSettings().getPostcodeForSyi();
        // A missing postcode is returned as an empty string.
        return postcode == null ? "" : postcode;
    }

    public static void setPostcodeFromSyi(String postcode) {
        userSettings().setPostcodeFromSyi(postcode);
    }

    // Screens

    public static String getMyMpLatestSorting(String listName) {
        return prefs().getString(MY_MP_LATEST_SORTING + listName, null);
    }

    public static void setMyMpLatestSorting(String listName, String sortingName) {
        putString(MY_MP_LATEST_SORTING + listName, sortingName);
    }

    public static int getMyMpLastShownTab() {
        return prefs().getInt(MY_MP_LAST_SHOWN_TAB, 0);
    }

    public static void setMyMpLastShownTab(int position) {
        putInt(MY_MP_LAST_SHOWN_TAB, position);
    }

    public static int getCategoryFeedLastShownTab() {
        return prefs().getInt(CATEGORY_FEED_LAST_SHOWN_TAB, 0);
    }

    public static void setCategoryFeedLastShownTab(int position) {
        putInt(CATEGORY_FEED_LAST_SHOWN_TAB, position);
    }

    public static boolean getShowMapOnVipEnabled() {
        // Defaults to true, so the map shows until the user turns it off.
        return prefs().getBoolean(SHOW_MAP_ON_VIP, true);
    }

    public static void setShowMapOnVipEnabled(boolean enabled) {
        putBoolean(SHOW_MAP_ON_VIP, enabled);
    }

    public static boolean userDoesNotWantOneClickWarning() {
        return prefs().getBoolean(ONE_CLICK_WARNING_OFF, false);
    }

    public static void setUserDoesNotWantOneClickWarning(boolean doesNotWant) {
        putBoolean(ONE_CLICK_WARNING_OFF, doesNotWant);
    }

    public static boolean isImHowtoPopupShown() {
        return prefs().getBoolean(IM_HOWTO_POPUP_SHOWN, false);
    }

    public static void setImHowtoPopupShown() {
        putBoolean(IM_HOWTO_POPUP_SHOWN, true);
    }

    public static boolean isImHomepagePopupShown() {
        return prefs().getBoolean(IM_HOMEPAGE_POPUP_SHOWN, false);
    }

    public static void setImHomepagePopupShown() {
        putBoolean(IM_HOMEPAGE_POPUP_SHOWN, true);
    }

    public static boolean isGroupsHomepageTooltipShown() {
        return prefs().getBoolean(GROUPS_HOMEPAGE_TOOLTIP_SHOWN, false);
    }

    public static void setGroupsHomepageTooltipShown() {
        putBoolean(GROUPS_HOMEPAGE_TOOLTIP_SHOWN, true);
    }

    public static boolean isReportUserActionDiscovered() {
        return prefs().getBoolean(REPORT_USER_ACTION_DISCOVERED, false);
    }

    public static void setReportUserActionDiscovered(boolean discovered) {
        putBoolean(REPORT_USER_ACTION_DISCOVERED, discovered);
    }

    /**
     * True from the second call on: the carousel animates once.
     */
    public static boolean isTopBlockCarouselAnimationShown() {
        boolean shown = prefs().getBoolean(TOP_BLOCK_CAROUSEL_ANIMATION_SHOWN, false);
        if (!shown) {
            putBoolean(TOP_BLOCK_CAROUSEL_ANIMATION_SHOWN, true);
        }
        return shown;
    }

    public static boolean isCesShownForSource(Object source) {
        return prefs().getBoolean(CES_SHOWN_FOR_SOURCE + source, false);
    }

    public static String getLastSelectedAlbumId() {
        return prefs().getString(LAST_SELECTED_ALBUM_ID, null);
    }

    public static void setLastSelectedAlbumId(String albumId) {
        putString(LAST_SELECTED_ALBUM_ID, albumId);
    }

    public static String getLastSelectedSearchVisualisationName() {
        return prefs().getString(LAST_SELECTED_SEARCH_VISUALISATION, null);
    }

    public static void setLastSelectedSearchVisualisationName(String name) {
        putString(LAST_SELECTED_SEARCH_VISUALISATION, name);
    }

    public static long getPopupForEnabledAppLastShown() {
        return prefs().getLong(POPUP_FOR_ENABLED_APP_LAST_SHOWN, 0L);
    }

    public static void setPopupForEnabledAppLastShown(long time) {
        putLong(POPUP_FOR_ENABLED_APP_LAST_SHOWN, time);
    }

    public static int getNumberOfDealsActivityStartups() {
        return prefs().getInt(NUMBER_OF_DEALS_ACTIVITY_STARTUPS, 0);
    }

    public static void setNumberOfDealsActivityStartups(int number) {
        putInt(NUMBER_OF_DEALS_ACTIVITY_STARTUPS, number);
    }

    public static int getShownChangeLogVersion() {
        return prefs().getInt(SHOWN_CHANGELOG_VERSION, 0);
    }

    public static int getSwipeIntentDelayTimer() {
        return prefs().getInt(SWIPE_INTENT_DELAY_TIMER, 2);
    }

    // Language and display

    public static String getSelectedLanguage(String defaultLanguage, Context context) {
        // The stored choice wins; defaultLanguage is returned only while nothing is stored.
        return prefs().getString(SELECTED_LANGUAGE, defaultLanguage);
    }

    public static void setSelectedLanguage(String languageCode) {
        putString(SELECTED_LANGUAGE, languageCode);
    }

    public static String getDeviceLanguage() {
        // Comes from the device locale and is unaffected by the stored language selection.
        return Locale.getDefault().getLanguage();
    }

    public static void setNightMode(int mode) {
        putInt(NIGHT_MODE, mode);
    }

    // Caches

    public static String getCategoryCacheEtag() {
        return prefs().getString(CATEGORY_CACHE_ETAG, null);
    }

    public static void setCategoryCacheEtag(String etag) {
        putString(CATEGORY_CACHE_ETAG, etag);
    }

    public static String getFlaggingConfigurationsCacheEtag() {
        return prefs().getString(FLAGGING_CONFIGURATIONS_ETAG, null);
    }

    public static void setFlaggingConfigurationsCacheEtag(String etag) {
        putString(FLAGGING_CONFIGURATIONS_ETAG, etag);
    }

    public static PostNLCatalog getPostNlCatalog() {
        // Null when nothing is stored or the stored JSON fails to parse.
        return readJson(POSTNL_CATALOG, PostNLCatalog.class);
    }

    public static void setPostNlCatalog(PostNLCatalog catalog) {
        writeJson(POSTNL_CATALOG, catalog);
    }

    // Experiments

    public static String getAbTestingValue() {
        return prefs().getString(AB_TESTING_VALUE, "");
    }

    public static void storeAbTestingValue(String value) {
        putString(AB_TESTING_VALUE, value);
    }

    public static LabsConfig getLabsConfig() {
        LabsConfig config = readJson(LABS_CONFIG, LabsConfig.class);
        // Falls back to LabsConfig.empty() when nothing is stored or the stored JSON is
        // unreadable.
        return config == null ? LabsConfig.empty() : config;
    }

    public static void storeLabsConfig(LabsConfig config) {
        writeJson(LABS_CONFIG, config);
    }

    // Network logging (debug builds)

    public static String getNetworkLogLevel() {
        // Stored as a string name; "NONE" when unset.
        return prefs().getString(NETWORK_LOG_LEVEL, "NONE");
    }

    public static boolean getPrettyNetworkLoggerEnabled() {
        return prefs().getBoolean(PRETTY_NETWORK_LOGGER, false);
    }

    public static boolean getPrettyNetworkLoggerTruncateLongBodies() {
        // Defaults to true when unset, unlike the pretty-logger switch above.
        return prefs().getBoolean(PRETTY_NETWORK_LOGGER_TRUNCATE, true);
    }

    // Stored objects

    /**
     * The user's answer to the consent question; null until the user answered.
     */
    public static UserConsentData getUserConsentData() {
        // An unreadable stored entry also gives null, so it looks the same as no answer.
        return readJson(USER_CONSENT_DATA, UserConsentData.class);
    }

    public static void storeUserConsentData(UserConsentData userConsentData) {
        writeJson(USER_CONSENT_DATA, userConsentData);
    }

    public static UserActivityInfo getUserActivityInfo() {
        // The info and its timestamp live under separate keys and are written by separate calls;
        // nothing here keeps them in step.
        return readJson(USER_ACTIVITY_INFO, UserActivityInfo.class);
    }

    public static void setUserActivityInfo(UserActivityInfo userActivityInfo) {
        writeJson(USER_ACTIVITY_INFO, userActivityInfo);
    }

    public static long getUserActivityInfoTimestamp() {
        // 0 when no timestamp was stored.
        return prefs().getLong(USER_ACTIVITY_INFO_TIMESTAMP, 0L);
    }

    public static void setUserActivityInfoTimestamp(long timestamp) {
        putLong(USER_ACTIVITY_INFO_TIMESTAMP, timestamp);
    }
}
