package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.json.PaymentInitialization;
import nl.brisabex.android.capi.json.PaymentInitializationResponse;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialSyiAd;

/**
 * Intent to initialize a payment.
 * 
 */
public class PaymentInitializationIntentService extends IntentService {
	private static final String STATUS_PAID = "PAID";
	private static final String STATUS_INITIALIZED = "PAYMENT_INITIALIZED";

	/** Response action */
	public static final String ACTION_RESP = "nl.brisabex.android.intent.action.PAYMENT_INIT";

	/** OUT: Payment initialization response.  */
	public static final String PAYMENT_RESULT = "paymentResult";

	public PaymentInitializationIntentService() {
        super(PaymentInitializationIntentService.class.getSimpleName());
    }

	@Override
	protected void onHandleIntent(Intent intent) {
		MpDataModel model = MpDataModel.getInstance();

		Intent result = new Intent();
		try {
			// Fetch Payment Initialization
			PaymentInitialization initialization = MpApplication.getPaymentController().getPaymentInitialization();
			// The response is stored in the payment controller before its status is checked.
			PaymentInitializationResponse response = MpApplication.getInstance().getApi().startOrder(initialization);

			// Provide result
			MpApplication.getPaymentController().setPaymentInitializationResponse(response);

			// PAID means no further payment step is needed. A paid response also
			// sends ACTION_RESP, with or without an advertisement.
			if (STATUS_PAID.equals(response.status)) {
				result.putExtra("SUCCESS", true);

				// Check for ad
				if (response.advertisement != null) {
					// Indicate that it is a success
					if (model.syiAdInProgress != null)
						model.syiAdInProgress.status = PartialSyiAd.SyiAdStatus.PLACED;
					result.putExtra("syiAdStatus", PartialSyiAd.SyiAdStatus.PLACED);

					// Save ad, so after search result it can be shown
					model.vipAd = response.advertisement;
					// After this the ad is kept only in vipAd, not on the response.
					response.advertisement = null;

					// Indicate that a new ad is placed
					result.setAction("nl.brisabex.android.intent.action.AD_PLACED");
					result.addCategory(Intent.CATEGORY_DEFAULT);
					LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(result));
				}
				result.setAction(ACTION_RESP);
				result.addCategory(Intent.CATEGORY_DEFAULT);
				LocalBroadcastManager.getInstance(this).sendBroadcast(result);
				return;
			} else if (STATUS_INITIALIZED.equals(response.status)) {
				// An initialized payment also counts as success. This result carries no
				// syiAdStatus.
				result.putExtra("SUCCESS", true);
			} else {
				result.putExtra("SUCCESS", false);
			}
		} catch (CapiException e) {
			// FAILED is set only on API errors. An unknown status reports false without a
			// syiAdStatus.
			result.putExtra("syiAdStatus", PartialSyiAd.SyiAdStatus.FAILED);
			result.putExtra("SUCCESS", false);
			result.putExtra("ERROR", e.getApiMessage());
		}
		result.setAction(ACTION_RESP);
		result.addCategory(Intent.CATEGORY_DEFAULT);
		LocalBroadcastManager.getInstance(this).sendBroadcast(result);
	}
}
