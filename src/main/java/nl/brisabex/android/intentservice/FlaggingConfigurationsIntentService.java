package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;
import com.evtetec.android.feature.admoderation.api.models.FlagAdConfiguration;
import com.evtetec.android.feature.admoderation.api.models.FlagAdConfigurations;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;

public class FlaggingConfigurationsIntentService extends IntentService {
	/** Response action */
	public static final String ACTION_RESP = "nl.brisabex.android.intent.action.FLAGGING_CONFIGURATIONS_RECEIVED";

	public FlaggingConfigurationsIntentService() {
		super(FlaggingConfigurationsIntentService.class.getSimpleName());
	}

	/**
	 * The IntentService calls this method from the default worker thread with
	 * the intent that started the service. When this method returns, IntentService
	 * stops the service, as appropriate.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		MpDataModel model = MpDataModel.getInstance();
		SparseArray<FlagAdConfiguration> configs = model.getDbAdapter().getAllFlaggingConfigurations();
		// Stored rows are published at once and then refreshed using the saved ETag. With no
		// stored rows the ETag is null, so the API has to return the full set.
		if (configs != null && configs.size() != 0) {
			MpApplication.flaggingConfigurationsCache.setConfigurations(configs);
			// When rows exist, a second success broadcast follows from updateConfiguration.
			broadcastResult(true, null);
			// Update configuration in background
			updateConfiguration(MpSettings.getFlaggingConfigurationsCacheEtag());
		} else {
			// No configurations stored in the database. Fetch from the api
			updateConfiguration(null);
		}
		// Reached on every path, including an API failure, because updateConfiguration catches
		// CapiException itself.
		MpApplication.flaggingConfigurationsCache.finished();
	}

	private void updateConfiguration(String eTag) {
		// Fetch from the api
		try {
			FlagAdConfigurations configurations = MpApplication.getInstance().getApi().getFlagAdConfigurations(eTag);
			// A null result counts as unchanged. The cache keeps its current configurations and
			// success is still broadcast.
			if (configurations != null) {
				MpApplication.flaggingConfigurationsCache.setConfigurations(configurations.tippingReasons);
				MpSettings.setFlaggingConfigurationsCacheEtag(configurations.etag);
			}
			broadcastResult(true, null);
			// Store fetched data in database
			MpDataModel model = MpDataModel.getInstance();
			// Writes whatever the cache now holds, fetched or not.
			model.getDbAdapter().storeAdFlaggingConfiguration(MpApplication.flaggingConfigurationsCache.getConfigurations());
		} catch (CapiException e) {
			broadcastResult(false, e.getApiMessage());
		}
	}

	private void broadcastResult(boolean success, String errorMessage) {
		Intent result = new Intent();
		result.putExtra("SUCCESS", success);
		result.putExtra("ERROR", errorMessage);
		result.setAction(ACTION_RESP);
		result.addCategory(Intent.CATEGORY_DEFAULT);
		LocalBroadcastManager.getInstance(this).sendBroadcast(result);
	}
}
