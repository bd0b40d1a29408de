/*
 * Holds one shared object whose public fields hand data between screens: the current user, the
 * draft being placed, the ad on the VIP and the last viewed list index. The database, location
 * provider and logged-in LiveData are built lazily in synchronized getters and kept for the life
 * of the process. Draft, recent-search and recent-view calls all go through getDbAdapter, so the
 * database opens on the first such call. Static helpers read the application context from
 * BaseApplication each time and do not need the instance.
 */
package nl.brisabex.android.datamodel;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.evtetec.android.base.BaseApplication;
import com.evtetec.android.base.settings.HzUserSettings;
import com.evtetec.android.core.utils.AppInfoProvider;

import java.util.List;

import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.datamodel.videopilot.VideoMappings;
import nl.brisabex.android.location.LocationProvider;
import nl.brisabex.android.mpapi.postnl.PostNLCatalog;
import nl.brisabex.android.persistence.PersistenceStore;
import nl.brisabex.android.persistence.MpRecentViewsDO;
import nl.brisabex.android.utils.CategoryBucketsCache;
import nl.brisabex.android.utils.LocationProviderLegacy;
import nl.brisabex.android.utils.LocationProviderPlayServices;
import nl.brisabex.android.utils.SyiAttributeCache;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.service.PlayServicesController;

/**
 * The process-wide state of the legacy screens: the logged-in user, the ad being placed, the ad
 * shown on the VIP, caches and the local database. One instance, made on first use.
 */
public class MpDataModel {

    /**
     * Event action sent to analytics after all recent searches are deleted.
     */
    private static final String RECENT_SEARCHES_DELETED = "RecentSearchesDeleted";

    private static MpDataModel instance;
    /**
     * Static, so it is not tied to the instance; null until setHashedGaid is called.
     */
    private static String hashedGaid;

    /**
     * These public fields are read and written without locking, so callers on different threads
     * must order their own access.
     */
    public UserInfo currentUser;
    public PartialSyiAd syiAdInProgress;
    public MpAd vipAd;
    public VipStatus vipAdStatus = VipStatus.NORMAL;
    /**
     * Starts at -1, below any valid list index, until a screen stores a real position.
     */
    public int lastViewedAdIndex = -1;
    public final CategoryBucketsCache bucketsCache = new CategoryBucketsCache();
    public final SyiAttributeCache syiAttributeCache = new SyiAttributeCache();
    public VideoMappings videoMappings;

    private PersistenceStore dbAdapter;
    private LocationProvider locationProvider;
    private PostNLCatalog postNLCatalog;
    private LiveData<Boolean> isUserLoggedInLiveDataInstanced;

    /**
     * Synchronized so two threads arriving on first use cannot each build an instance.
     */
    public static synchronized MpDataModel getInstance() {
        if (instance == null) {
            instance = new MpDataModel();
        }
        return instance;
    }

    private static Context context() {
        return BaseApplication.Companion.getAppContext();
    }

    // User

    public static boolean isUserLoggedIn() {
        // Builds a new HzUserSettings on each call, so the answer always comes from the stored
        // settings and nothing is cached here.
        return new HzUserSettings(context()).isUserLoggedIn();
    }

    /**
     * The same as isUserLoggedIn(), for callers that hold the instance.
     */
    public boolean getIsUserLoggedIn() {
        return isUserLoggedIn();
    }

    public void setUserInfo(UserInfo userInfo) {
        this.currentUser = userInfo;
    }

    /**
     * True while a user is logged in; follows the stored user id.
     */
    public static LiveData<Boolean> isUserLoggedInLiveData() {
        return getInstance().getIsUserLoggedInLiveDataInstanced();
    }

    /**
     * The mapping is built once and the same LiveData is returned afterwards, so all observers
     * share it; a null or empty user id maps to false, an id such as "abc" to true.
     */
    public synchronized LiveData<Boolean> getIsUserLoggedInLiveDataInstanced() {
        if (isUserLoggedInLiveDataInstanced == null) {
            isUserLoggedInLiveDataInstanced = Transformations.map(new HzUserSettings(context()).getUserIdLiveData(),
                    userId -> userId != null && !userId.isEmpty());
        }
        return isUserLoggedInLiveDataInstanced;
    }

    // Database

    public synchronized PersistenceStore getDbAdapter() {
        if (dbAdapter == null) {
            dbAdapter = new PersistenceStore(context());
        }
        return dbAdapter;
    }

    // Ad being placed

    public PartialSyiAd getSyiAdInProgress() {
        return syiAdInProgress;
    }

    public void setSyiAdInProgress(PartialSyiAd syiAdInProgress) {
        this.syiAdInProgress = syiAdInProgress;
    }

    /**
     * Stores the draft; a new draft gets the id the database gives it.
     */
    public long storePartialSyiAd(PartialSyiAd partialSyiAd) {
        // The database's id is assigned only to a draft that has none or a negative one; a draft
        // with id null gets the returned id, say 5, while a draft with id 7 keeps 7 though the
        // returned value is still passed back.
        long id = getDbAdapter().storePartialSyiAd(partialSyiAd);
        if (partialSyiAd != null && (partialSyiAd.id == null || partialSyiAd.id < 0)) {
            partialSyiAd.id = id;
        }
        return id;
    }

    public PartialSyiAd getPartialSyiAd(Long partialAdId) {
        return getDbAdapter().getPartialSyiAd(partialAdId);
    }

    /**
     * The stored draft with this id, or a new draft that is stored first when there is none.
     */
    public PartialSyiAd getAndStorePartialSyiAd(Long partialAdId) {
        // A null id skips the lookup; when no draft is found a new one is stored first so the
        // caller gets a draft that already carries its database id.
        PartialSyiAd partialSyiAd = partialAdId == null ? null : getPartialSyiAd(partialAdId);
        if (partialSyiAd == null) {
            partialSyiAd = new PartialSyiAd();
            storePartialSyiAd(partialSyiAd);
        }
        return partialSyiAd;
    }

    public List<PartialSyiAd> getPartialSyiAdsList() {
        return getDbAdapter().getPartialSyiAdsList();
    }

    public int getPartialSyiAdCount() {
        return getDbAdapter().getPartialSyiAdCount();
    }

    // Recent searches and views

    public List<SearchParams> getAllRecentSearches() {
        return getDbAdapter().getAllRecentSearches();
    }

    public SearchParams getRecentSearchById(String recentSearchId) {
        return getDbAdapter().getRecentSearchById(recentSearchId);
    }

    public void addRecentSearch(SearchParams searchParams) {
        getDbAdapter().addRecentSearch(searchParams);
    }

    public void deleteRecentSearch(SearchParams searchParams) {
        getDbAdapter().deleteRecentSearch(searchParams);
    }

    public void deleteAllRecentSearches(GAEventCategory category) {
        // The analytics event is sent only after the delete call returns; if the delete throws, no
        // event is tracked.
        getDbAdapter().deleteAllRecentSearches();
        MpAnalyticsTracker.trackEvent(category, RECENT_SEARCHES_DELETED, null);
    }

    public void deleteRecentlyViewed(MpRecentViewsDO recentView) {
        // A null entry is ignored rather than passed to the database.
        if (recentView != null) {
            getDbAdapter().deleteRecentView(recentView.getAdId());
        }
    }

    public void deleteAllRecentlyViewed() {
        getDbAdapter().deleteAllRecentViews();
    }

    // Location

    /**
     * Play services give the location where they are available; else the platform's location
     * manager does.
     */
    public synchronized LocationProvider getLocationProvider() {
        if (locationProvider == null) {
            // The choice is made on the first call and then kept, so later changes in Play
            // services availability do not swap the provider.
            if (PlayServicesController.checkGooglePlayServicesAvailability(false)) {
                locationProvider = new LocationProviderPlayServices(context());
            } else {
                locationProvider = new LocationProviderLegacy(context());
            }
        }
        return locationProvider;
    }

    // Shipping

    public PostNLCatalog getPostNLCatalog() {
        // Kept in memory only and null until set; MpSettings.getPostNlCatalog reads a separately
        // stored copy, and nothing here loads or saves this one.
        return postNLCatalog;
    }

    public void setPostNLCatalog(PostNLCatalog postNLCatalog) {
        this.postNLCatalog = postNLCatalog;
    }

    // Device and app

    public static String getAppVersionString() {
        return AppInfoProvider.INSTANCE.getAppVersion();
    }

    public static String getDeviceInfoString() {
        return AppInfoProvider.INSTANCE.getDeviceInfoString();
    }

    public static boolean deviceSupportsOpenGlEs2() {
        ActivityManager activityManager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the device is reported as not supporting OpenGL ES 2.
        if (activityManager == null) {
            return false;
        }
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 is 2.0; a device
        // reporting 0x30000 (3.0) passes, 0x10001 (1.1) does not.
        return configurationInfo != null && configurationInfo.reqGlEsVersion >= 0x20000;
    }

    public static String getHashedGaid() {
        return hashedGaid;
    }

    public static void setHashedGaid(String gaid) {
        hashedGaid = gaid;
    }
}
