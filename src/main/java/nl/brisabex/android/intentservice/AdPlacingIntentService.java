/*
 * Places the in-progress ad from MpDataModel: it applies the category's picture limit, marks the
 * ad as uploading, restarts failed picture uploads and blocks until every upload has settled. If
 * no picture failed, it calls placeAd. A returned ad means the ad is live, while no ad means an
 * order must be paid first. Each outcome, failures included, is reported as one sticky
 * AdPlacedResultEvent on the default EventBus.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.json.AdWrapper;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.PartialSyiAdPicture;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.event.AdPlacedResultEvent;
import nl.brisabex.android.fragment.PaymentOrigin;
import nl.brisabex.android.utils.CategoryCache;
import nl.brisabex.android.utils.MpCrashAnalytics;

/**
 * Service for placing an ad via the CAPI.
 * Places the ad that is in progress in MpDataModel.
 */
public class AdPlacingIntentService extends IntentService {

    public AdPlacingIntentService() {
        // IntentService runs onHandleIntent on one worker thread, one intent at a time, so the
        // one-second sleeps in the wait loop stay off the main thread.
        super(AdPlacingIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        MpDataModel dataModel = MpDataModel.getInstance();
        PartialSyiAd ad = dataModel.getSyiAdInProgress();

        cropImagesForAd(ad);

        ad.status = PartialSyiAd.SyiAdStatus.UPLOADING;

        AdPlacedResultEvent event = new AdPlacedResultEvent();

        restartFailedImageUploads();

        boolean picturesUploadedWithoutErrors = waitForImageUploads();

        if (picturesUploadedWithoutErrors) {
            try {
                AdWrapper wrapper = ApiProvider.getInstance().getCapiEndpoint().placeAd(ad);

                if (wrapper.ad != null) {
                    // Completed!  This ad isn't a 'package', so we can go to the vipView...
                    ad.status = PartialSyiAd.SyiAdStatus.PLACED;
                    event.setSyiAdStatus(ad.status);

                    // Stored in the shared model because in this branch the event carries only the
                    // status.
                    dataModel.vipAd = wrapper.ad;

                    ApiProvider.getInstance().getMergedApi().postPlacedAdDetectionData(ad, wrapper.ad.getAdUrn());
                } else {
                    // With no ad returned, the placement needs payment: the order goes with the
                    // result to the payment screen.
                    AdPlacedResultEvent.InitPaymentData payment = new AdPlacedResultEvent.InitPaymentData(wrapper.order, null,
                            wrapper.oneClickBlocked, ad.hasSelectedFeature(), ad.id);
                    payment.paymentMethods = wrapper.paymentMethods;
                    event.setInitPaymentData(payment);
                    event.setPaymentOrigin(PaymentOrigin.SYI);
                    // The order id is kept on the in-progress ad while the ad's own status stays
                    // UPLOADING; only the event reports AWAITING_PAYMENT.
                    ad.orderId = wrapper.order.getId();
                    event.setSyiAdStatus(PartialSyiAd.SyiAdStatus.AWAITING_PAYMENT);
                }
            } catch (CapiException e) {
                // Log details of the ad that failed to be placed
                MpCrashAnalytics.leaveBreadcrumb("images: " + (ad.pictures == null ? "null" : ad.pictures.size()));
                MpCrashAnalytics.leaveBreadcrumb("attributes: " + (ad.getAttributes() == null ? "null" : ad.getAttributes().size()));
                MpCrashAnalytics.leaveBreadcrumb("category: " + (ad.getCategoryId() == null ? "null" : ad.getCategoryId()));
                MpCrashAnalytics.leaveBreadcrumb("postcode: " + (ad.postcode == null ? "null" : ad.postcode));
                // The CAPI message is both logged and passed to the user as the event error.
                String capiError = e.getApiMessage();
                MpCrashAnalytics.logException(e, capiError);

                // Inform user:
                event.setSyiAdStatus(PartialSyiAd.SyiAdStatus.FAILED).setError(capiError);
            }
        } else {
            event.setSyiAdStatus(PartialSyiAd.SyiAdStatus.FAILED).setError(getString(R.string.placeAdFailedMessage));
        }

        // Posting sticky keeps the event on the bus, so a screen that registers after placement
        // finishes still receives the result.
        EventBus.getDefault().postSticky(event);
    }

    private boolean cropImagesForAd(PartialSyiAd ad) {
        // A limit of -1 skips cropping and leaves the pictures as they are.
        int numberOfImagesToCrop = CategoryCache.getImageCountLimitFor(ad.getCategoryId());
        boolean cropImages = numberOfImagesToCrop != -1;
        if (cropImages) {
            ad.cropLocalePicturesToSize(numberOfImagesToCrop);
        }
        return cropImages;
    }

    private static void restartFailedImageUploads() {
        MpDataModel dataModel = MpDataModel.getInstance();
        PartialSyiAd ad = dataModel.getSyiAdInProgress();

        // Check if there are any images that are already marked as 'FAILED', re-upload those in background:
        for (PartialSyiAdPicture image : ad.getLocalePictures()) {
            // Restarts pictures marked FAILED and pictures that have neither a status nor an
            // upload id; null entries are skipped.
            if (image != null && (image.status == PartialSyiAdPicture.Status.FAILED || (image.status == null && TextUtils.isEmpty(image.uploadId)))) {
                // The status is set to REUPLOADING before the upload starts, so
                // waitForImageUploads counts the picture as pending instead of stopping on FAILED.
                image.status = PartialSyiAdPicture.Status.REUPLOADING;
                SyiWizardController.uploadSelectedImageInBackground(image.sequenceNumber);
            }
        }
    }

    /**
     * Polls the in-progress ad's pictures once per second. It returns false as soon as one pass
     * meets a FAILED picture, even if others are still uploading. It returns true once a pass
     * finds no picture UPLOADING or REUPLOADING. Pictures with any other status, or with none,
     * count as done. An interrupted sleep just starts the next pass.
     */
    public static boolean waitForImageUploads() {
        boolean stillWaitingForImages = false;
        do {
            if (stillWaitingForImages) {
                // sleep for a second
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {}
            }

            stillWaitingForImages = false;

            for (PartialSyiAdPicture image : MpDataModel.getInstance().getSyiAdInProgress().getLocalePictures()) {
                if (image != null) {
                    if (image != null && (image.status == PartialSyiAdPicture.Status.UPLOADING || image.status == PartialSyiAdPicture.Status.REUPLOADING)) {
                        // Keep on waiting
                        stillWaitingForImages = true;
                    } else if (image.status == PartialSyiAdPicture.Status.FAILED) {
                        return false;
                    }
                }
            }
        } while (stillWaitingForImages);
        return true;
    }
}
