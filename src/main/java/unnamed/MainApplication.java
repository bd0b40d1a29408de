/*
 * Android application object that registers itself as a static singleton and, in onCreate, sets up
 * logging, networking wrappers, startup tracing, first-run tracking, the API environment, the
 * event bus and crash reporting, all skipped in isolated processes. The app config lives on the
 * instance. getAppConfig asks the merged API for a new file when none is held or the last
 * retrieval is over a day old, and onAppConfigReceived stores the reply together with its
 * timestamp. Controller getters delegate to one ControllerContainer, and test hooks can swap in a
 * debug instance or config.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Process;

import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.evtetec.android.base.BaseApplication;
import com.evtetec.android.core.base.EnvironmentHolder;
import com.evtetec.android.base.RunningEnvironment;
import com.evtetec.android.base.settings.HzSettings;
import com.evtetec.android.core.base.settings.SettingsStoreImpl;
import com.evtetec.android.core.datamodel.app.Config;
import com.evtetec.android.core.datamodel.app.UpcallConfig;
import com.evtetec.android.core.networking.ObmelinWrapper;
import com.evtetec.android.core.networking.dalsalio.DalsaLioWrapper;
import com.evtetec.android.core.tracking.adjust.AdjustTracker;
import com.evtetec.android.core.tracking.crash.MpCrashAnalytics;
import com.evtetec.android.core.ui.activity.ActivityLifecycleListener;
import com.evtetec.android.core.utils.category.CategoryCache;
import com.evtetec.android.core.utils.images.ImageManager;

import nl.brisabex.android.service.ControllerContainer;

import org.koin.java.KoinJavaComponent;
import de.greenrobot.event.EventBus;
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;

public class MainApplication extends BaseApplication implements ApplicationContract {

    /**
     * 24 hours in milliseconds (24 × 60 × 60 × 1000 = 86,400,000); a config last retrieved at time
     * T counts as stale once the clock passes T + 86,400,000.
     */
    private static final long APP_CONFIG_RENEWAL_INTERVAL = 86400000;

    /**
     * Set to true by checkFirstRun only on the launch that finds the "firstrun" preference unset;
     * nothing here sets it back to false.
     */
    public static boolean appStartedForTheVeryFirstTime;

    /**
     * Assigned in the constructor, so getInstance and getAppContext work as soon as the
     * application object exists.
     */
    private static MainApplication mpApplicationInstance;
    /**
     * When non-null, it takes precedence over the real instance in getInstance and getAppContext.
     */
    private static MainApplication debugMpApplication;

    private final ControllerContainer controllerContainer = new ControllerContainer();

    private Config appConfig;
    private ImageManager imageManager;
    /**
     * Resolved through Koin on the first getValue call rather than during construction.
     */
    private final LazyValue<HzSettings> settings = KoinJavaComponent.<HzSettings>inject(HzSettings.class);

    public SearchSessionManager searchController;

    public MainApplication() {
        mpApplicationInstance = this;
    }

    private void enableExportToBigQuery() {
        // Export FCM delivery metrics to BigQuery in non-debug builds
        FirebaseMessaging.getInstance().setDeliveryMetricsExportToBigQuery(!BaseApplication.Companion.isDebug());
    }

    /**
     * Returns the config held at call time. The API call only starts a request, and the field
     * changes only through onAppConfigReceived, resetAppConfig or setDebugAppConfig, so the result
     * can be null or older than a day.
     */
    public static Config getAppConfig() {
        // Fetched directly from Koin because this static method cannot reach the instance's lazy
        // settings field.
        final HzSettings settings = KoinJavaComponent.get(HzSettings.class);
        final boolean appConfigRefreshNeeded =
            System.currentTimeMillis() > settings.getAppStatusLastRetrieved() + APP_CONFIG_RENEWAL_INTERVAL;

        if (getInstance().appConfig == null || appConfigRefreshNeeded)
            ApiHolder.getInstance().getMergedApi().getAppConfigFile();

            return getInstance().appConfig;
    }

    public static Context getAppContext() {
        // A debug instance is returned itself, while the real instance yields its application
        // context.
        return debugMpApplication != null ? debugMpApplication : mpApplicationInstance.getApplicationContext();
    }

    public static Resources getAppResources() {
        return getAppContext().getResources();
    }

    public static MainApplication getInstance() {
        return debugMpApplication != null ? debugMpApplication : mpApplicationInstance;
    }

    public static UpcallConfig getUpcallConfig() {
        // Null when no config is held yet or the config has no features section.
        Config appConfig = getAppConfig();

        if (appConfig != null && appConfig.getFeatures() != null)
            return appConfig.getFeatures().getUpcallConfig();

        return null;
    }

    @VisibleForTestingMarker
    public static void setDebugAppConfig(Config debugAppConfig) {
        // Writes to the debug instance when one is set, because getInstance prefers it.
        MainApplication mpApplication = MainApplication.getInstance();
        mpApplication.appConfig = debugAppConfig;
    }

    @VisibleForTestingMarker
    public static void setDebugMpApplication(MainApplication debugMpApplication) {
        MainApplication.debugMpApplication = debugMpApplication;
    }

    /**
     * Stores the environment globally first and then builds and publishes the matching ApiConfig,
     * so EnvironmentHolder and the endpoints agree.
     */
    private void setEnvironment(RunningEnvironment environment) {
        EnvironmentHolder.INSTANCE.setEnvironment(environment);

        ApiConfig apiConfig = ApiEndpoints.getApiConfig(environment, new SettingsStoreImpl(), this);
        ApiConfigHolder.INSTANCE.setApiConfig(apiConfig);
    }

    public void checkFirstRun(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        AdjustTracker adjustTracker = AdjustTracker.get();
        // Each call registers another listener; onCreate makes one call.
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());

        // A missing key reads as true, so a fresh install takes this branch once, and apply then
        // stores false without blocking.
        boolean firstRun = prefs.getBoolean("firstrun", true);

        if (firstRun) {
            // Send appOpenedFirstTimeEventToken
            adjustTracker.trackEvent(context.getResources().getString(TrackingResources.TokenIds.appOpenedFirstTimeEventToken));
            prefs.edit().putBoolean("firstrun", false).apply();

            appStartedForTheVeryFirstTime = true;
        }

        // Tracked on every call, after the first-time event when that event fires.
        adjustTracker.trackEvent(context.getResources().getString(TrackingResources.TokenIds.appOpenedEventToken));
    }

    public ControllerContainer getControllerContainer() {
        return controllerContainer;
    }

    /**
     * @deprecated Use DI version instead
     */
    @DeprecatedApi(message = "Use DI version instead")
    public ImageManager getImageManager() {
        // Built on the first call with the Koin analytics tracker and reused on later calls.
        if (imageManager == null) {
            imageManager = new ImageManager(this, KoinJavaComponent.get(AnalyticsTracker.class));
        }
        return imageManager;
    }

    public MyAdsState getMyAdsController() {
        return controllerContainer.getMyAdsController();
    }

    public BidsDataStore getMyBidsController() {
        return controllerContainer.getMyBidsController();
    }

    public ConversationDependency getMyChatsController() {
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

    public void onAppConfigReceived(Config appConfig) {
        // Records when the config arrived; getAppConfig measures the 24-hour window from this
        // time.
        settings.getValue().setAppStatusLastRetrieved(System.currentTimeMillis());
        this.appConfig = appConfig;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();

        // Skip all initialization in isolated processes
        if (Process.isIsolated()) {
            // In an isolated process none of the setup below runs, crash analytics included, and
            // onTrimMemory follows the same rule.
            return;
        }

        BaseApplication.Companion companion = BaseApplication.Companion;
        // Debug builds plant the debug tree and other builds plant ReleaseTree, before any of the
        // later setup steps.
        AdLogger.plant(companion.isDebug() ? new AdLogger.DebugTree() : new ReleaseTree());

        ObmelinWrapper.init(this);

        DalsaLioWrapper.instance().init(this);

        StartupTracer startupTracer = StartupTracer.instance();
        startupTracer.startHomepageStartupTrace();

        // PREREQUISITE SETUP
        AppSetup.instance().setup();

        // Passes this application as the context for resolving tracking-token strings.
        checkFirstRun(this);

        if (companion.isDebug()) {
            SharedPreferences settingsPref = getApplicationContext()
                    .getSharedPreferences("settings", MODE_PRIVATE);

            // The default is the entry count, one past the last valid index, so a missing
            // preference fails the bounds check below and the environment already in
            // EnvironmentHolder is kept; with three entries, a stored "1" selects entries.get(1),
            // while no stored value yields "3" and keeps the current environment.
            String debugEnvironment = settingsPref.getString(getString(AppResourceIds.StringIds.environment), "" + RunningEnvironment.getEntries().size());
            int environmentInt = Integer.parseInt(debugEnvironment);

            RunningEnvironment environment = EnvironmentHolder.INSTANCE.getEnvironment();
            if (environmentInt < RunningEnvironment.getEntries().size()) {
                environment = RunningEnvironment.getEntries().get(environmentInt);
            }
            setEnvironment(environment);
        } else {
            // Non-debug builds ignore the stored preference and always use production.
            setEnvironment(RunningEnvironment.PRODUCTION);
        }

        // Subscribes the Koin-provided category cache to the default EventBus.
        EventBus.getDefault().register(KoinJavaComponent.<CategoryCache>get(CategoryCache.class));

        MpCrashAnalytics.initialize();

        // Keeps the shared search session manager in the public field.
        searchController = SearchSessionManager.getInstance();

        // fill the search result color count pool
        ColorCountPool.initColorCountPool();

        // Delivery metrics are exported only when the build is not debug.
        enableExportToBigQuery();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Releases the wrapper that onCreate initialised.
        ObmelinWrapper.destroy();
    }

    @SuppressLint("NewApi")
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // No breadcrumb is left in isolated processes, where onCreate never initialised crash
        // analytics.
        if (!Process.isIsolated()) {
            MpCrashAnalytics.leaveBreadcrumb("onTrimMemory level: " + level);
        }
    }

    public void resetAppConfig() {
        // With the config cleared, the next getAppConfig call requests a new file whatever the
        // timestamp says.
        this.appConfig = null;
    }

    public void resetControllersAfterLogout() {
        // Passes the logout reset on to the shared controller container.
        controllerContainer.resetControllersAfterLogout();
    }
}
