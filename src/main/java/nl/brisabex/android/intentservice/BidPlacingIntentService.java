/*
 * Places a bid on an ad through the application's API in a background worker and posts the result
 * as a sticky MpBidPlacedEvent, so a subscriber registering later still receives it. The static
 * inProgress flag is true only while the request runs. On success the event carries the returned
 * bids and current minimum bid; on CapiException it carries nulls and the API message.
 */
package nl.brisabex.android.intentservice;

import android.content.Intent;

import com.evtetec.android.core.eventbus.MpBidPlacedEvent;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.json.JsonBidWrapper;

public class BidPlacingIntentService extends MpIntentService {

    public static boolean inProgress = false;

    public static final String AD_ID = "adId";
    public static final String BID_VALUE = "bidValue";
    public static final String PHONE_NUMBER = "phoneNumber";

    public BidPlacingIntentService() {
        super(BidPlacingIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        inProgress = true;

        String adId = intent.getStringExtra(AD_ID);
        // A missing BID_VALUE yields 0, which is sent to the API as is.
        Double bidValue = intent.getDoubleExtra(BID_VALUE, 0);
        String phone = intent.getStringExtra(PHONE_NUMBER);

        MpBidPlacedEvent resultEvent;

        try {
            JsonBidWrapper bidsData = MpApplication.getInstance().getApi().placeBid(adId, bidValue, phone);
            resultEvent = new MpBidPlacedEvent(bidsData.bids, bidsData.currentMinimumBid, adId);

        } catch (CapiException e) {
            // The ad id is kept even on failure so subscribers can match the error to the ad.
            resultEvent = new MpBidPlacedEvent(null, null, adId);
            resultEvent.setError(e.getApiMessage());
        } finally {
            inProgress = false;
        }

        EventBus.getDefault().postSticky(resultEvent);
    }
}
