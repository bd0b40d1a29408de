package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.json.PaymentResult;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.fragment.syi.FinalizedPayment;

/**
 * Intent to finalize a payment.
 * 
 */
public class PaymentFinalizationIntentService extends IntentService {
	private static final String STATUS_PAID = "PAID";

	/** Response action */
	public static final String ACTION_RESP = "nl.brisabex.android.intent.action.PAYMENT_FINAL";

	/** IN: Final payment data */
	public static final String FINAL_PAYMENT = "finalPayment";

	/** OUT: Payment result data */
	public static final String PAYMENT_RESULT = "paymentResult";

	public PaymentFinalizationIntentService() {
		super(PaymentFinalizationIntentService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		MpDataModel model = MpDataModel.getInstance();

		Intent result = new Intent();
		try {
			// Fetch Final Payment
			FinalizedPayment finalPayment = (FinalizedPayment) intent.getSerializableExtra(FINAL_PAYMENT);
			PaymentResult paymentResult = MpApplication.getInstance().getApi().finalizeOrder(finalPayment);

			// Provide result
			result.putExtra(PAYMENT_RESULT, paymentResult);
			// Stored before the status check, so the controller holds every outcome, paid or not.
			MpApplication.getPaymentController().setPaymentResult(paymentResult);

			// Only PAID counts as success. A paid result also sends ACTION_RESP, with or
			// without an advertisement.
			if (STATUS_PAID.equals(paymentResult.status)) {
				result.putExtra("SUCCESS", true);

				// Check for ad
				if (paymentResult.advertisement != null) {
					// Indicate that it is a success
					if (model.syiAdInProgress != null)
						model.syiAdInProgress.status = PartialSyiAd.SyiAdStatus.PLACED;
					result.putExtra("syiAdStatus", PartialSyiAd.SyiAdStatus.PLACED);

					// Save ad, so after search result it can be shown
					model.vipAd = paymentResult.advertisement;
					// After this the ad is kept only in vipAd, not on the payment result.
					paymentResult.advertisement = null;

					// Indicate that a new ad is placed
					result.setAction("nl.brisabex.android.intent.action.AD_PLACED");
					result.addCategory(Intent.CATEGORY_DEFAULT);
					LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(result));
				}
				result.setAction(ACTION_RESP);
				result.addCategory(Intent.CATEGORY_DEFAULT);
				LocalBroadcastManager.getInstance(this).sendBroadcast(result);
				return;
			} else {
				result.putExtra("SUCCESS", false);
			}
		} catch (CapiException e) {
			// FAILED is set only on API errors. A status other than PAID adds no syiAdStatus.
			result.putExtra("syiAdStatus", PartialSyiAd.SyiAdStatus.FAILED);
			result.putExtra("SUCCESS", false);
			result.putExtra("ERROR", e.getApiMessage());
		}
		result.setAction(ACTION_RESP);
		result.addCategory(Intent.CATEGORY_DEFAULT);
		LocalBroadcastManager.getInstance(this).sendBroadcast(result);
	}
}
