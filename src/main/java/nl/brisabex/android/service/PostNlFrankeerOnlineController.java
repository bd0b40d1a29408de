/*
 * Starts the PostNL postage flow for an ad from two screens, the MyMP listing and the VIP header,
 * and handles its outcome. Each entry point builds a request event with the ad's urn and logs a
 * start event. For PostNL shipping it shows a confirmation dialog that is handed the event, and
 * otherwise it calls prepareShipment straight away. prepareShipment either sends the request to
 * the API or only logs a cancel, and handleShipmentResult turns the response into an error dialog
 * or a browser page.
 */
package nl.brisabex.android.service;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import nl.brisabex.android.utils.BrowserUtils;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;

import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.event.PostNlPrepareShipmentRequestEvent;
import nl.brisabex.android.event.PostNlPrepareShipmentResponseEvent;
import nl.brisabex.android.fragment.dialog.PostNlPrepareShipmentDialogFragment;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class PostNlFrankeerOnlineController {

    /**
     * Show dialog for MyMP page
     */
    public static void showPostNlPrepareShipmentDialogMyMp(final FragmentActivity activity, final PartialAd ad) {

        // Without shipping details nothing happens, not even the start event.
        if (ad.shippingDetails != null) {
            PostNlPrepareShipmentRequestEvent postNlPrepareShipmentRequestEvent = new PostNlPrepareShipmentRequestEvent().setAdId(ad.urn);
            MpAnalyticsTracker.trackEvent(GAEventCategory.MYMP, GoogleAnalyticsEvents.POST_NL_FRANKEER_START.getValue(), "LISTING");
            if (ad.shippingDetails.isPostNL()) {
                final PostNlPrepareShipmentDialogFragment postNlPrepareShipmentDialogFragment = PostNlPrepareShipmentDialogFragment.newInstance(activity.getResources().getString(R.string.postnlPrepareShipmentTitle), activity.getResources().getString(R.string.postnlPrepareShipmentMessage), postNlPrepareShipmentRequestEvent);
                postNlPrepareShipmentDialogFragment.show(activity.getSupportFragmentManager(), "PostNlPrepareShipmentDialog");
            } else {
                // Here the event goes out with userData and isCancelled as the constructor left
                // them, since no dialog has set them.
                prepareShipment(postNlPrepareShipmentRequestEvent);
            }
        }
    }

    /**
     * Show dialog for VIP page
     */
    public static void showPostNlPrepareShipmentDialogVip(final FragmentActivity activity, final MpAd ad) {

        PostNlPrepareShipmentRequestEvent postNlPrepareShipmentRequestEvent = new PostNlPrepareShipmentRequestEvent().setAdId(ad.getAdUrn());
        // Logged before the shippable check, so the start event is recorded even for an ad that
        // cannot be shipped.
        MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, GoogleAnalyticsEvents.POST_NL_FRANKEER_START.getValue(), "HEADER");
        if (ad.isShippable()) {
            if ((ad.getShippingDetails() != null) && ad.getShippingDetails().isPostNL()) {
                final PostNlPrepareShipmentDialogFragment postNlPrepareShipmentDialogFragment =
                        PostNlPrepareShipmentDialogFragment.newInstance(activity.getResources().getString(R.string.postnlPrepareShipmentTitle), activity.getResources().getString(R.string.postnlPrepareShipmentMessage), postNlPrepareShipmentRequestEvent);
                postNlPrepareShipmentDialogFragment.show(activity.getSupportFragmentManager(), "PostNlPrepareShipmentDialog");
            } else {
                prepareShipment(postNlPrepareShipmentRequestEvent);
            }
        }
    }

    /**
     * Open url in the browser if successfully fetched from PrepareShipment endpoint, otherwise show an error
     */
    public static void handleShipmentResult(final FragmentActivity activity, final PostNlPrepareShipmentResponseEvent event) {
        // Any error shows the generic unknown-error text, and the response's url is only opened
        // when there is none.
        if (event.hasError()) {
            InfoDialogFragment.showWithMessage(activity.getResources().getString(R.string.unknownError), activity);
        } else {
            BrowserUtils.openUrlInBrowser(event.url);
        }
    }

    /**
     * Prepare the shipment for this ad id by api call
     */
    public static void prepareShipment(PostNlPrepareShipmentRequestEvent event) {
        // The label is picked before the cancel check so both branches report the same checkbox
        // state, and both events use the VIP category whichever screen began the flow.
        String labelName = (event.userData) ? "withUserDataChecked" : "withUserDataUnChecked";
        if (!event.isCancelled) {
            ApiProvider.getInstance().getMergedApi().postNlPrepareShipment(event.adId, event.userData);
            MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, GoogleAnalyticsEvents.POST_NL_FRANKEER_CLICK_OUT.getValue(), labelName);
        } else {
            MpAnalyticsTracker.trackEvent(GAEventCategory.VIP, GoogleAnalyticsEvents.POST_NL_FRANKEER_CANCEL.getValue(), labelName);
        }
    }
}
