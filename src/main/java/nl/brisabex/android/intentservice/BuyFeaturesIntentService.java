/*
 * Orders paid features for an ad: it sends the BuyFeatures request to the API, hands the returned
 * order and payment methods to the payment controller, and reports success or the API error
 * through a local broadcast with action ACTION_RESP. It also registers an OrderRecreator that
 * restarts this same service with the same request, so the payment flow can rebuild the order
 * later. waitForImageUploads is a separate blocking helper that polls the in-progress ad's
 * pictures once per second until none is uploading.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.json.BuyFeaturesResponse;
import nl.brisabex.android.datamodel.BuyFeatures;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialSyiAdPicture;
import nl.brisabex.android.fragment.PaymentItemType;
import nl.brisabex.android.service.OrderRecreator;

public class BuyFeaturesIntentService extends IntentService {

    public static final String BUY_FEATURE = "buyFeature";

    public static final String ACTION_RESP = "nl.brisabex.android.intent.action.BUY_FEATURES_INIT";

    public BuyFeaturesIntentService() {
        super(BuyFeaturesIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        final Intent resp = new Intent();

        try {
            // Expects a BuyFeatures serializable under the BUY_FEATURE key.
            final BuyFeatures buyFeatures = (BuyFeatures) intent.getSerializableExtra(BUY_FEATURE);
            final BuyFeaturesResponse buyFeaturesResponse = MpApplication.getInstance().getApi().buyFeatures(buyFeatures);

            // FEATURE_FEE marks this payment as a feature purchase, and the origin from the
            // request is passed through.
            MpApplication.getPaymentController().initializeNewPayment(
                buyFeaturesResponse.order,
                buyFeaturesResponse.paymentMethods,
                buyFeaturesResponse.oneClickAvailable,
                PaymentItemType.FEATURE_FEE,
                buyFeatures.getOrigin(),
                true);

            resp.putExtra(BUY_FEATURE, buyFeatures);

            // Each call sets a new recreator on the controller. Running it starts a fresh service
            // run with the captured request, which repeats the API call and this registration.
            MpApplication.getPaymentController().setOrderRecreator(new OrderRecreator() {
                @Override
                public void recreateOrder() {
                    final Intent msgIntent = new Intent(MpApplication.appContext, BuyFeaturesIntentService.class);
                    msgIntent.putExtra(BUY_FEATURE, buyFeatures);
                    MpApplication.getAppContext().startService(msgIntent);
                }
            });

            // Receivers read the plain SUCCESS and ERROR keys; ERROR is set only on failure and
            // BUY_FEATURE only on success.
            resp.putExtra("SUCCESS", true);
        } catch (CapiException e) {
            resp.putExtra("SUCCESS", false);
            resp.putExtra("ERROR", e.getApiMessage());
        }

        resp.setAction(ACTION_RESP);
        resp.addCategory(Intent.CATEGORY_DEFAULT);

        LocalBroadcastManager.getInstance(BuyFeaturesIntentService.this).sendBroadcast(resp);
    }

    /**
     * Blocks the calling thread until no picture of the ad in progress reports UPLOADING, then
     * returns true. Null entries are skipped, and an interrupt is swallowed, so interrupting does
     * not end the wait. On the main thread this would freeze the UI for the whole wait. For
     * example, with one picture still uploading, the loop sleeps 1 s and rescans.
     */
    public static boolean waitForImageUploads() {
        boolean allImagesUploaded = true;

        // allImagesUploaded starts true so the first pass scans without sleeping.
        do {
            // Add sleep to ensure that the while loop does not run too many times per second
            if (!allImagesUploaded) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Do nothing
                }
            }

            // Reset before each scan so that one uploading picture in this pass is enough to loop
            // again.
            allImagesUploaded = true;

            for (PartialSyiAdPicture picture : MpDataModel.getInstance().syiAdInProgress.getLocalePictures()) {
                if (null != picture) {
                    if (picture.status == PartialSyiAdPicture.Status.UPLOADING){
                        allImagesUploaded = false;
                    }
                }
            }
        } while (!allImagesUploaded);

        return true;
    }

}
