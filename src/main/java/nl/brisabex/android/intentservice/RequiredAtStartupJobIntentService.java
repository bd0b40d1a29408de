package nl.brisabex.android.intentservice;

import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.app.MpBaseJobService;

import com.evtetec.android.feature.admoderation.api.models.FlagAdConfiguration;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.settings.notifications.NotificationPreferencesFacade;

/**
 * Collection of the initialization tasks that are run when the app is started (enqueued by the
 * application's onCreate). If one of these is not successful it can leave the app in a bad state.
 */
public class RequiredAtStartupJobIntentService extends MpBaseJobService {

    private static final int CATEGORIES_JOB_ID = 1002;
    private static final int GAID_JOB_ID = 1003;

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        getCrashAnalytics().leaveBreadcrumb("RequiredAtStartupJobIntentService started");

        // Categories are loaded from the database first, then refreshed from the network.
        MpBaseJobService.enqueueWork(CategoriesJobIntentService.class, CATEGORIES_JOB_ID);
        MpApplication.loadPostNLCatalog();

        SparseArray<FlagAdConfiguration> cachedFlaggingConfigurations = MpDataModel.getInstance().getDbAdapter().getAllFlaggingConfigurations();
        // A null or empty cached set leaves the flagging configuration cache as it is.
        if (cachedFlaggingConfigurations != null && cachedFlaggingConfigurations.size() > 0) {
            MpApplication.flaggingConfigurationsCache.setConfigurations(cachedFlaggingConfigurations);
        }

        NotificationPreferencesFacade.INSTANCE.registerForPushNotifications();

        // The app config, which carries the app status.
        ApiProvider.getInstance().getMergedApi().getAppConfigFile();

        //Fetch the gaid and refresh it (in case it has been changed)
        MpBaseJobService.enqueueWork(GaidJobIntentService.class, GAID_JOB_ID);
    }
}
