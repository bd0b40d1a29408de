/*
 * Looks up a license plate through the API and fills in the syi attributes of its category when
 * the response lacks them. It stores those attributes and posts the resulting LicensePlateData as
 * a sticky EventBus event. Every path posts exactly one object. It is an empty one when no plate
 * is given or the API returns nothing, and has error set when a CapiException is thrown.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.MpApi;
import nl.brisabex.android.datamodel.DisplayAttribute;
import nl.brisabex.android.datamodel.LicensePlateData;
import nl.brisabex.android.datamodel.MpDataModel;

/**
 * Request a license plate.
 *
 */
public class LicensePlateIntentService extends IntentService {

	/** IN: The license plate */
	public static final String LICENSE_PLATE = "licensePlate";

    public LicensePlateIntentService() {
        super(LicensePlateIntentService.class.getSimpleName());
    }

	@Override
	protected void onHandleIntent(Intent intent) {
		String licensePlate = intent.getStringExtra(LICENSE_PLATE);
		LicensePlateData result = new LicensePlateData();
		if (licensePlate != null) {
			licensePlate = sanitize(licensePlate);
			try {
				MpApi api = MpApplication.getInstance().getApi();
				result = api.getLicensePlateInfo(licensePlate);
				if (result == null) {
					// No data received
					result = new LicensePlateData();
				} else {
					// Fetch syi attributes for category if necessary
					if (result.syiAttributes == null) {
						// Tries the local database first and calls the API only when the database
						// has nothing for that category.
						List<DisplayAttribute> syiAttributes = MpDataModel.getInstance().getDbAdapter().getSyiAttributesForCategory(result.categoryId);
						if (syiAttributes == null) {
							syiAttributes = MpApplication.getInstance().getApi().getSyiAttributesForCategory(result.categoryId, null);
						}
						result.syiAttributes = syiAttributes;
					}
					// Store the attributes of the category
					CategorySyiAttributesIntentService.storeCategoryAttributes(result.categoryId, result.syiAttributes);
				}
			} catch (CapiException e) {
				// If the exception comes from the attribute fetch, the plate data already returned
				// by the API is kept and also gets the error.
				result.error = e.getApiMessage();
			}
		}
		EventBus.getDefault().postSticky(result);
	}

	/**
	 * Strips spaces and dashes before the plate is sent, so "AB-12 CD" becomes "AB12CD".
	 */
	private String sanitize(String licensePlate) {
		licensePlate = licensePlate.replace(" ", "");
		licensePlate = licensePlate.replace("-", "");
		return licensePlate;
	}
}
