package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import android.util.SparseArray;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.CapiEndPoint;
import com.evtetec.android.feature.admoderation.api.models.FlagAdConfiguration;
import nl.brisabex.android.datamodel.MpDataModel;

/**
 * Collection of the initialization tasks that are run when the app is started.
 * If one of these is not successful it can leave the app in a bad state.
 */
public class RequiredAtStartupIntentService extends IntentService {
  public RequiredAtStartupIntentService() {
    super(RequiredAtStartupIntentService.class.getSimpleName());
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    TagManager tagManager = TagManager.getInstance(this);
    PendingResult<ContainerHolder> pendingResult = tagManager.loadContainerDefaultOnly("GTM-KJ3JZ5", R.raw.gtm_kj3jz5);
    MpApplication application = MpApplication.getInstance();
    // Blocks this worker thread until the default-only container is loaded, so a container is set
    // before the rest of startup runs.
    application.tagContainer = pendingResult.await();

    // Categories are loaded from the database first, before the loadCategories call.
    MpApplication.categoryCache.loadCategoriesFromDb();
    MpApplication.loadCategories();
    MpApplication.loadPostNLCatalog();

    SparseArray<FlagAdConfiguration> cachedFlaggingConfigurations = MpDataModel.getInstance().getDbAdapter().getAllFlaggingConfigurations();
    // A null or empty cached set leaves the flagging configuration cache as it is.
    if (cachedFlaggingConfigurations != null && cachedFlaggingConfigurations.size() > 0) {
      MpApplication.flaggingConfigurationsCache.setConfigurations(cachedFlaggingConfigurations);
    }

    CapiEndPoint capiEndPoint = ApiProvider.getInstance().getCapiEndpoint();
    // The user info refresh runs only for a logged-in user.
    if(MpDataModel.isUserLoggedIn()){
      // Refresh the user info of the logged in user
      capiEndPoint.getCurrentUserInfoInBackground();
    }

    // Synch the messaging server time
    ApiProvider.getInstance().getNewApi().synchMessagingServerTime();

    application.getNotificationsController().registerForPushNotifications();

    // Fetch the ABBA testing configuration
    ApiProvider.getInstance().getExtraApi().getABBATestingConfig(0);

    application.prefetchConfigurations();
    
    //Fetch the gaid and refresh it (in case it has been changed)
    application.startService(new Intent(application,GaidIntentService.class));

    // The container is loaded again, preferring a non-default one. This replaces the default-only
    // container set at the start and blocks until it is available.
    application.tagContainer = tagManager.loadContainerPreferNonDefault("GTM-KJ3JZ5", R.raw.gtm_kj3jz5).await();
    if(MpDataModel.isUserLoggedIn()){
      ApiProvider.getInstance().getNewApi().getEmailSubscriptionNotifications();
    }
  }
}
