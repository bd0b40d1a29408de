/*
 * Application object that, in its main process, sets up logging, trackers, crash reporting, the
 * API environment and the category cache at startup, and afterwards serves the app through static
 * accessors. The constructor stores the instance in statics, so getInstance and getAppContext work
 * once the object exists, and tests can override both with setDebugMpApplication. The app config
 * is cached in a field, with its retrieval time kept in settings. getAppConfig requests a new
 * config when the field is empty or a day old, and onAppConfigReceived stores the result and
 * announces it. Controllers are held in one container that is reset after logout.
 */
package nl.brisabex.android;

import java.util.Locale;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.DisplayMetrics;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.app.MpBaseJobService;
import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.evtetec.android.base.BaseApplication;
import com.evtetec.android.base.RunningEnvironment;
import com.evtetec.android.base.Tenant;
import com.evtetec.android.base.settings.HzNetworkSettingsImpl;
import com.evtetec.android.base.settings.HzSettings;
import com.evtetec.android.base.utils.LocaleHelper;
import com.evtetec.android.core.base.CurrentRunningEnvironment;
import com.evtetec.android.core.datamodel.app.AppStatus;
import com.evtetec.android.core.datamodel.app.Config;
import com.evtetec.android.core.tracking.adobe.AdobeTrackerProvider;
import nl.brisabex.android.utils.adobe.AdobeTracker;
import com.evtetec.android.core.datamodel.app.UpcallConfig;
import com.evtetec.android.core.labs.AbbaTestController;
import com.evtetec.android.core.networking.CurrentApiConfig;
import com.evtetec.android.core.networking.TenantApiConfigFactory;
import com.evtetec.android.core.networking.ObmelinWrapper;
import nl.brisabex.android.utils.dalsalio.DalsaLioWrapper;
import nl.brisabex.android.utils.adjust.AdjustTracker;
import nl.brisabex.android.utils.MpCrashAnalytics;
import com.evtetec.android.core.ui.activity.ActivityLifecycleListener;
import nl.brisabex.android.utils.CategoryCache;
import nl.brisabex.android.utils.CameraUtils;
import nl.brisabex.android.utils.imagecaching.ImageManager;

import nl.brisabex.android.activity.search.SearchController;
import nl.brisabex.android.features.homepage.SpringboardActivity;
import nl.brisabex.android.intentservice.RequiredAtStartupJobIntentService;
import nl.brisabex.android.service.ControllerContainer;
import nl.brisabex.android.service.MyAdsController;
import nl.brisabex.android.service.MyBidsController;
import nl.brisabex.android.service.MyChatsController;
import nl.brisabex.android.service.MyFavoritesController;
import nl.brisabex.android.service.SavedSellersController;
import nl.brisabex.android.service.SearchHistoryController;

import org.koin.java.KoinJavaComponent;

import unnamed.ReleaseTree;
import timber.log.Timber;
import unnamed.StartupTracer;
import unnamed.ResourceIds4;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.event.AppConfigReceivedEvent;
import nl.brisabex.android.capi.MpApi;
import nl.brisabex.android.utils.analytics.NoboTracker;
import de.greenrobot.event.EventBus;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import nl.brisabex.android.utils.ImageUtils;

public class MpApplication extends BaseApplication implements DefaultLifecycleObserver {

    /**
     * Time in milliseconds after which the app config is fetched again. 24*60*60*1000=24h
     */
    private static final long APP_CONFIG_RENEWAL_INTERVAL = 86400000L;
    /**
     * Test override: when set, getInstance and getAppContext return it instead of the running
     * instance.
     */
    private static MpApplication debugMpApplication;
    private static MpApplication mpApplicationInstance;
    private final ControllerContainer controllerContainer;
    /**
     * Set to true by checkFirstRun only on the run that finds no stored first-run flag, and never
     * reset in this class.
     */
    public static boolean appStartedForTheVeryFirstTime = false;
    public static boolean appStarted = false;
    public static boolean appWillCrashOnWebViewUsage = false;
    /**
     * Assigned in onCreate from the dependency container. loadCategories and getRootCategory
     * dereference it, so they need onCreate to have run first.
     */
    public static CategoryCache categoryCache;
    public static final CameraUtils cameraUtils = new CameraUtils();
    public static Context appContext;
    /**
     * Follows the build's debug flag.
     */
    public static final boolean LOGGING_DEBUG_LEVEL_ENABLED = ecg.horizon.android.BuildConfig.DEBUG;
    public static final boolean LOGGING_ERROR_LEVEL_ENABLED = true;
    public static final nl.brisabex.android.utils.FlaggingConfigurationsCache flaggingConfigurationsCache =
            new nl.brisabex.android.utils.FlaggingConfigurationsCache();

    private Config appConfig;

    private ImageManager imageManager;

    public SearchController searchController;

    /**
     * The statics are filled here rather than in onCreate, so the static accessors already work
     * before onCreate runs.
     */
    public MpApplication() {
        super();

        mpApplicationInstance = this;
        appContext = this;
        controllerContainer = new ControllerContainer();
    }

    /**
     * Delivery metrics are exported to BigQuery only in non-debug builds.
     */
    private void enableExportToBigQuery() {
        FirebaseMessaging.getInstance().setDeliveryMetricsExportToBigQuery(!BaseApplication.Companion.isDebug());
    }

    /**
     * Returns the cached application config and triggers a new fetch when it is missing or
     * older than the renewal interval.
     *
     * @return the application config
     */
    public static Config getAppConfig() {
        // The result of the fetch is not awaited: the field is returned as it stands after the
        // call, so it can still be null or stale. Within this class only onAppConfigReceived moves
        // the timestamp, so each call made while the config is stale fires another request.
        // Example: if the config was last retrieved at T, a call at T + 86400001 ms fetches, while
        // one at T + 86400000 ms does not.
        if (getInstance().appConfig == null
            || System.currentTimeMillis() > new HzSettings(getAppContext()).getAppStatusLastRetrieved() + APP_CONFIG_RENEWAL_INTERVAL) {
            ApiProvider.getInstance().getMergedApi().getAppConfigFile();
        }
        return getInstance().appConfig;
    }

    public static void resetAdobeTracker(boolean isConsentGiven) {
        AdobeTrackerProvider.updateConsent(isConsentGiven);
    }

    /**
     * Fetches the category tree in the background unless a fetch is already running; a
     * CategoryCacheUpdated event follows when it has arrived.
     */
    public static void loadCategories() {
        categoryCache.getCategoriesInBackground();
    }

    /**
     * Fetches the PostNL shipping products into the data model; a PostNLCatalogReceivedEvent
     * follows when they have arrived.
     */
    public static void loadPostNLCatalog() {
        ApiProvider.getInstance().getMergedApi().getPostNLCatalog();
    }

    public static nl.brisabex.android.datamodel.MpCategory getRootCategory() {
        return categoryCache.getRootCategory();
    }

    /**
     * Resolved from the dependency container on each call rather than kept in a field.
     */
    public static AbbaTestController getAbbaTestController() {
        return KoinJavaComponent.get(AbbaTestController.class);
    }

    public static AdobeTracker getAdobeTracker() {
        return AdobeTrackerProvider.getTracker();
    }

    /**
     * The server's feature switches from the labs config; null while no config carries any.
     */
    public nl.brisabex.android.datamodel.app.FeatureSwitches getFeatureSwitches() {
        java.util.Map<String, Boolean> switches = getAbbaTestController().getServerFeatureSwitches();
        return switches == null ? null : new nl.brisabex.android.datamodel.app.FeatureSwitches(switches);
    }

    /**
     * The status that came with the app config; enabled while no config carries one.
     */
    public AppStatus getAppStatus() {
        // Goes through getAppConfig, so asking for the status can also start a config fetch.
        Config config = getAppConfig();
        if (config != null && config.getAppStatus() != null) {
            return config.getAppStatus();
        }
        return AppStatus.enabled();
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        if (debugMpApplication != null) {
            return debugMpApplication;
        }
        // Without a debug instance this returns the running instance's application context. The
        // static appContext field is not read here.
        return mpApplicationInstance.getApplicationContext();
    }

    /**
     * The classic API of the marketplace.
     */
    public MpApi getApi() {
        return ApiProvider.getInstance().getMergedApi().getCapiEndpoint();
    }

    public String getDefaultStoreUrl() {
        // Appends this app's package name to the store listing address, so the link follows
        // whichever package is installed.
        return "https://play.google.com/store/apps/details?id=" + getPackageName();
    }

    public static Class<?> getHomepageActivityClass() {
        return SpringboardActivity.class;
    }

    public static boolean deviceCanMakeCalls() {
        return getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * True while the device has a network that can reach the internet.
     */
    public static boolean hasAConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network leaves capabilities null, which
        // counts as offline. A network counts as online only when it reports the internet
        // capability.
        NetworkCapabilities capabilities = connectivityManager == null ? null
                : connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public Tenant getTenant() {
        return new Tenant(this);
    }

    /**
     * The screen's width in millimetres, as the APIs take it.
     */
    public int getScreenWidthInMm() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Pixels divided by dots per inch gives inches, and multiplying by 25.4 gives millimetres.
        // For example, 1080 px at 432 dpi is 2.5 in, which is 63.5 mm and rounds to 64.
        return Math.round(metrics.widthPixels / metrics.xdpi * 25.4f);
    }

    public int getScreenHeightInMm() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Same conversion, using the vertical pixel count and vertical density.
        return Math.round(metrics.heightPixels / metrics.ydpi * 25.4f);
    }

    public int getScreenWidthInDp() {
        return getResources().getConfiguration().screenWidthDp;
    }

    public String getLocaleAsString() {
        return new LocaleHelper(this).getCurrentLocale().toString();
    }

    /**
     * The locale of the tenant's other language (French beside Dutch), into which an ad's title
     * and description are translated.
     */
    public String getAltLocaleAsString() {
        Locale current = new LocaleHelper(this).getCurrentLocale();
        // French maps to Dutch and any other language maps to French, keeping the country. So
        // nl_BE gives fr_BE, fr_BE gives nl_BE, and en_GB gives fr_GB.
        return new Locale("fr".equals(current.getLanguage()) ? "nl" : "fr", current.getCountry()).toString();
    }

    public static Resources getAppResources() {
        return getAppContext().getResources();
    }

    /**
     * Returns the debug application if one is set, otherwise the running application instance.
     *
     * @return the application instance
     */
    public static MpApplication getInstance() {
        if (debugMpApplication != null) {
            return debugMpApplication;
        }
        return mpApplicationInstance;
    }

    public static UpcallConfig getUpcallConfig() {
        // Reading the config here can start a fetch through getAppConfig. Null means there is no
        // config yet, or it has no features section.
        Config appConfig = getAppConfig();
        if (appConfig != null && appConfig.getFeatures() != null) {
            return appConfig.getFeatures().getUpcallConfig();
        }
        return null;
    }

    @VisibleForTesting
    public static void setDebugAppConfig(Config appConfig) {
        // Writes into whatever getInstance returns, which is the debug instance when one is set.
        MpApplication.getInstance().appConfig = appConfig;
    }

    @VisibleForTesting
    public static void setDebugMpApplication(MpApplication application) {
        debugMpApplication = application;
    }

    private void setEnvironment(RunningEnvironment environment) {
        CurrentRunningEnvironment.INSTANCE.setEnvironment(environment);
        // getApiConfig later reads the config stored here, built for the same environment.
        CurrentApiConfig.INSTANCE.setApiConfig(
            TenantApiConfigFactory.getApiConfig(
                environment,
                new HzNetworkSettingsImpl(),
                this
            )
        );
    }

    /**
     * Registers the activity lifecycle listener on every call. While the stored first-run flag is
     * missing or true, it also sends a first-open event, writes the flag as false and sets
     * appStartedForTheVeryFirstTime. An app-open event follows on every call. The flag is written
     * with apply, which returns before the write reaches storage.
     */
    public void checkFirstRun(Context context) {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        AdjustTracker tracker = AdjustTracker.get();

        // Track activity lifecycle events.
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());

        if (sharedPref.getBoolean("firstrun", true)) {
            // The flag defaults to true until the first run has been recorded.
            // Do the code that needs to be executed only on the first run here.
            tracker.trackEvent(context.getResources().getString(ResourceIds4.TokenIds.appOpenedFirstTimeEventToken));

            // Save the fact that the app has been run at least once.
            sharedPref.edit().putBoolean("firstrun", false).apply();
            appStartedForTheVeryFirstTime = true;
        }

        // Normal app open event
        tracker.trackEvent(context.getResources().getString(ResourceIds4.TokenIds.appOpenedEventToken));
    }

    public ControllerContainer getControllerContainer() {
        return controllerContainer;
    }

    @kotlin.Deprecated(message = "Use DI version instead")
    public ImageManager getImageManager() {
        // Created on the first call and then reused for the life of this object.
        if (imageManager == null) {
            imageManager = new ImageManager();
        }
        return imageManager;
    }

    /**
     * The endpoints the app talks to (derived from the base URL setting).
     */
    public com.evtetec.android.core.networking.MpApiConfig getApiConfig() {
        return CurrentApiConfig.INSTANCE.getApiConfig();
    }

    public MyAdsController getMyAdsController() {
        return controllerContainer.getMyAdsController();
    }

    public MyBidsController getMyBidsController() {
        return controllerContainer.getMyBidsController();
    }

    public MyChatsController getMyChatsController() {
        return controllerContainer.getMyChatsController();
    }

    public MyFavoritesController getMyFavoritesController() {
        return controllerContainer.getMyFavoritesController();
    }

    public SavedSellersController getSavedSellersController() {
        return controllerContainer.getSavedSellersController();
    }

    public SearchHistoryController getSearchHistoryController() {
        return controllerContainer.getSearchHistoryController();
    }

    /**
     * The time is stamped first, so getAppConfig stops refetching, and the config is stored before
     * it is posted. Because the event is sticky, subscribers that register later still receive the
     * latest config.
     */
    public void onAppConfigReceived(Config config) {
        new HzSettings(getAppContext()).setAppStatusLastRetrieved(System.currentTimeMillis());
        appConfig = config;
        EventBus.getDefault().postSticky(new AppConfigReceivedEvent(config));
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        super.onCreate();
        // Isolated processes skip all setup. onTrimMemory makes the same check, so it never
        // reaches crash reporting there, since crash reporting was not initialised in that
        // process.
        if (android.os.Process.isIsolated()) {
            return;
        }

        Timber.plant(BaseApplication.Companion.isDebug() ? new Timber.DebugTree() : new ReleaseTree());

        ObmelinWrapper.init(this);
        DalsaLioWrapper.get().init(this);
        StartupTracer.instance().startHomepageStartupTrace();
        NoboTracker.instance().setup();

        checkFirstRun(this);

        if (BaseApplication.Companion.isDebug()) {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(
                "settings",
                Context.MODE_PRIVATE
            );
            // The stored value is an index into RunningEnvironment. The default is the count of
            // values, one past the last index, and it means keep the current environment. Example
            // with three values: nothing stored gives 3, which fails the bound check, so the
            // current environment stays; a stored 1 selects values()[1].
            int environmentIndex = Integer.parseInt(
                sharedPreferences.getString(
                    getString(R.string.environment),
                    "" + RunningEnvironment.values().length
                )
            );
            RunningEnvironment currentEnvironment = CurrentRunningEnvironment.INSTANCE.getEnvironment();
            setEnvironment(
                environmentIndex < RunningEnvironment.values().length
                    ? RunningEnvironment.values()[environmentIndex]
                    : currentEnvironment
            );
        } else {
            // Release builds always run against production, whatever is stored in settings.
            setEnvironment(RunningEnvironment.PRODUCTION);
        }

        categoryCache = KoinJavaComponent.get(CategoryCache.class);
        // Registered on the default event bus so the cache receives the events it subscribes to.
        EventBus.getDefault().register(categoryCache);

        // enable crash logging
        MpCrashAnalytics.initialize();
        MpBaseJobService.enqueueWork(RequiredAtStartupJobIntentService.class, 1000);

        searchController = SearchController.getInstance();
        ImageUtils.initColorCountPool();
        enableExportToBigQuery();
    }

    /**
     * Invoked only for lifecycles that this object has been added to as an observer.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Counterpart of ObmelinWrapper.init in onCreate.
        ObmelinWrapper.destroy();
    }

    @Override
    @SuppressLint("NewApi")
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        if (!android.os.Process.isIsolated()) {
            MpCrashAnalytics.leaveBreadcrumb("onTrimMemory level: " + level);
        }
    }

    /**
     * With the field cleared, the next getAppConfig call fetches regardless of the timestamp and
     * returns null until a new config is stored.
     */
    public void resetAppConfig() {
        appConfig = null;
    }

    /**
     * Delegates to the container that owns the controllers handed out by the getters above.
     */
    public void resetControllersAfterLogout() {
        controllerContainer.resetControllersAfterLogout();
    }


}
