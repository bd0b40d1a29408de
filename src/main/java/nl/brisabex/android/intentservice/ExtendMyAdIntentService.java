/*
 * Extends one of the user's ads through the API and posts a sticky MpAdExtendedEvent that holds
 * either the returned ad or the API error, along with a success flag.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.json.AdWrapper;
import nl.brisabex.android.event.MpAdExtendedEvent;

public class ExtendMyAdIntentService extends IntentService {

    public static final String AD_ID = "adId";
    public static final String ACTION_RESP = "nl.brisabex.android.intent.action.EXTEND_AD";

    public ExtendMyAdIntentService() {
        super(ExtendMyAdIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        String adId = intent.getStringExtra(AD_ID);
        // Set true only after extendAd returns and the ad is stored on the event.
        boolean success = false;

        MpAdExtendedEvent mpAdExtendedEvent = new MpAdExtendedEvent();

        try {
            AdWrapper result = MpApplication.getInstance().getApi().extendAd(adId);
            mpAdExtendedEvent.setAd(result);
            success = true;
        } catch (CapiException e) {
            mpAdExtendedEvent.setError(e.getApiMessage());
        } finally {
            // Placed in the finally block so the flag is set on the event on both paths.
            mpAdExtendedEvent.setSuccess(success);
        }

        EventBus.getDefault().postSticky(mpAdExtendedEvent);
    }
}
