/*
 * Deletes a bid through the application's API on a background worker and reports the outcome as a
 * sticky MpBidDeletedEvent. Callers build the intent extras with getIntentParameters, and
 * onHandleIntent reads them back. The static inProgress flag marks the span of the API call so
 * other code can poll it. The event carries either the new minimum bid or the API error message,
 * plus the request extras.
 */
package nl.brisabex.android.intentservice;

import android.content.Intent;
import android.os.Bundle;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.json.JsonDeleteBidResponse;
import nl.brisabex.android.event.MpBidDeletedEvent;

public class BidDeletingIntentService extends MpIntentService {

    /**
     * Set true before the API call and reset in the finally block, so it drops back to false
     * whether the call returns or throws CapiException.
     */
    public static boolean inProgress = false;

    public static final String BID_ID = "bidId";
    private static final String POST_RESULT_EVENT = "postResultEvent";

    /**
     * The keys match what onHandleIntent reads; passing postResultEvent false stops the event from
     * being posted.
     */
    public static Bundle getIntentParameters(String bidId, boolean postResultEvent) {
        Bundle bundle = new Bundle();
        bundle.putString(BID_ID, bidId);
        bundle.putBoolean(POST_RESULT_EVENT, postResultEvent);

        return bundle;
    }

    public BidDeletingIntentService() {
        super(BidDeletingIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        inProgress = true;

        String bidId = intent.getStringExtra(BID_ID);
        // Defaults to true, so an intent built without getIntentParameters still posts its event.
        boolean fireEvent = intent.getBooleanExtra(POST_RESULT_EVENT, true);

        MpBidDeletedEvent resultEvent = new MpBidDeletedEvent();

        try {
            JsonDeleteBidResponse deleteBidResponse = MpApplication.getInstance().getApi().deleteBid(bidId);
            resultEvent.setCurrentMinBid(deleteBidResponse.currentMinimumBid);
        } catch (CapiException e) {
            resultEvent.setError(e.getApiMessage());
        } finally {
            inProgress = false;
            // Attaches the original request extras, including the bid id, to the event on both the
            // success and the error path.
            resultEvent.putExtras(intent.getExtras());
        }

        if (fireEvent) {
            EventBus.getDefault().postSticky(resultEvent);
        }
    }
}
