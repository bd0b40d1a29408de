/*
 * Sends analytics events through the Adjust SDK and adds Criteo product, listing, deeplink or
 * transaction data to some of them before tracking. The constructor configures and starts the SDK
 * with an app token read from resources, in the "production" environment. onPause and onResume
 * pass lifecycle changes on to the SDK. Most methods read their event token from string resources
 * through the application context; trackEvent and trackSYIEvent take the token from the caller.
 * The ASQ and bid methods each send two events: a plain success event first, then a Criteo
 * transaction-confirmed event for the ad.
 */
package nl.brisabex.android.utils.adjust;

import android.content.Context;
import android.net.Uri;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.criteo.AdjustCriteo;
import com.adjust.sdk.criteo.CriteoProduct;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;

/**
 * The actual implementation of the AdjustTracker.
 **/
public class AdjustTrackerImpl extends AdjustTracker {
    /**
     * Package-private, so instances are created from within this package; the SDK is started here,
     * once per instance.
     */
    AdjustTrackerImpl(Context context) {
        AdjustConfig config = new AdjustConfig(context,
                context.getResources().getString(R.string.adjustAppToken),
                "production");
        // ASSERT is the SDK's highest log threshold, so almost nothing is logged.
        config.setLogLevel(LogLevel.ASSERT);
        Adjust.onCreate(config);
    }

    private void trackTransactionEvent(String adUrn, String eventPrefix) {
        // The id is the prefix plus a random UUID, for example "E_" followed by the UUID, so each
        // call gets a distinct id that still shows which flow produced it.
        String transactionId = eventPrefix + UUID.randomUUID().toString();
        String transactionToken = MpApplication.getAppContext().getResources().getString(R.string.transactionConfirmedEventToken);
        AdjustEvent event = new AdjustEvent(transactionToken);
        // Reports a single product with price 0.0 and quantity 1, identified by the ad URN, with
        // an empty string as the final argument.
        AdjustCriteo.injectTransactionConfirmedIntoEvent(event,
                Arrays.asList(new CriteoProduct(0.0f, 1, adUrn)), transactionId, "");
        Adjust.trackEvent(event);
    }

    @Override
    public void onPause() {
        Adjust.onPause();
    }

    @Override
    public void onResume() {
        Adjust.onResume();
    }

    @Override
    public void trackASQTransactionEvent(String adUrn) {
        trackEvent(MpApplication.getAppContext().getResources().getString(R.string.R2SEmailSuccessEventToken));
        trackTransactionEvent(adUrn, "E_");
    }

    @Override
    public void trackBidTransactionEvent(String adUrn) {
        trackEvent(MpApplication.getAppContext().getResources().getString(R.string.R2SBidSuccessEventToken));
        trackTransactionEvent(adUrn, "B_");
    }

    @Override
    public void trackEvent(String eventToken) {
        Adjust.trackEvent(new AdjustEvent(eventToken));
    }

    @Override
    public void trackListingEvent(List<String> ads) {
        String eventToken = MpApplication.getAppContext().getResources().getString(R.string.viewListingEventToken);
        AdjustEvent event = new AdjustEvent(eventToken);
        AdjustCriteo.injectViewListingIntoEvent(event, ads);
        Adjust.trackEvent(event);
    }

    @Override
    public void trackOpenedByLinkEvent(Uri deeplink) {
        String eventToken = MpApplication.getAppContext().getResources().getString(R.string.AppDeeplinkEventToken);
        AdjustEvent event = new AdjustEvent(eventToken);

        // Only absolute, hierarchical URIs get deeplink data; an opaque URI such as "mailto:x" or
        // a relative one is still tracked, but as a bare event.
        if (deeplink.isAbsolute() && deeplink.isHierarchical()) {
            AdjustCriteo.injectDeeplinkIntoEvent(event, deeplink);
        }
        Adjust.trackEvent(event);
    }

    @Override
    public void trackSYIEvent(String eventToken, String adUrn) {
        AdjustEvent event = new AdjustEvent(eventToken);
        // Unlike trackTransactionEvent, the product price is 1 and the transaction id is a bare
        // UUID with no prefix.
        AdjustCriteo.injectTransactionConfirmedIntoEvent(event,
                Arrays.asList(new CriteoProduct(1f, 1, adUrn)), UUID.randomUUID().toString(), "");
        Adjust.trackEvent(event);
    }

    @Override
    public void trackVIPEvent(String adUrn) {
        String eventToken = MpApplication.getAppContext().getResources().getString(R.string.viewProductEventToken);
        AdjustEvent event = new AdjustEvent(eventToken);
        AdjustCriteo.injectViewProductIntoEvent(event, adUrn);
        Adjust.trackEvent(event);
    }

}
