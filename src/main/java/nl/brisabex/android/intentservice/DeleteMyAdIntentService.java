/*
 * Deletes the user's own ads through the API and reports the result in a local broadcast with
 * action ADS_REMOVED that echoes the ad ids. When reason ids come with the request, they are
 * paired with the ads by position into DeleteInfo entries and sent along; otherwise a plain delete
 * is made. A mismatch between the two lists is reported as a failure with a generic message.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.json.DeleteInfo;

public class DeleteMyAdIntentService extends IntentService {
    public static final String AD_URNS = "adIds";
    public static final String DELETE_REASON_IDS = "deleteReasonIds";
    public static final String ACTION_RESP = "nl.brisabex.android.intent.action.ADS_REMOVED";

    public DeleteMyAdIntentService() {
        super(DeleteMyAdIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ArrayList<String> adIds = intent.getStringArrayListExtra(AD_URNS);
        ArrayList<Integer> deleteReasonIds = intent.getIntegerArrayListExtra(DELETE_REASON_IDS);
        final Intent resp = new Intent();

        try {
            boolean success;
            // An absent reason list selects the plain delete; an empty reason list still goes
            // through composeDeleteReasons.
            if (deleteReasonIds == null){
                success = MpApplication.getInstance().getApi().deleteMyAds(adIds);
            } else {
                success = MpApplication.getInstance().getApi().deleteMyAdsWithReason(composeDeleteReasons(adIds, deleteReasonIds));
            }
            resp.putExtra("SUCCESS", success);
        } catch (CapiException e) {
            resp.putExtra("SUCCESS", false);
            resp.putExtra("ERROR", e.getApiMessage());
        }

        resp.setAction(ACTION_RESP);
        resp.putStringArrayListExtra(AD_URNS, adIds);
        LocalBroadcastManager.getInstance(DeleteMyAdIntentService.this).sendBroadcast(resp);
    }

    /**
     * Pairs by index: adIds [a, b] with reasons [3, 7] give DeleteInfo(a, 3) and DeleteInfo(b, 7).
     * Null lists or lists of different sizes throw CapiException, which the catch in
     * onHandleIntent turns into SUCCESS false with the generic error text.
     */
    private List<DeleteInfo> composeDeleteReasons(ArrayList<String> adIds, ArrayList<Integer> deleteReasonIds) throws CapiException {
        List<DeleteInfo> reasons = new ArrayList<>();

        if (adIds == null || deleteReasonIds == null || adIds.size() != deleteReasonIds.size()){
            //we need the same amount of adIds as deleteReasonIds, otherwise no combination can be made!
            throw new CapiException(getResources().getString(R.string.errorTryAgainLater), "DeleteMyAdIntentService.composeDeleteReasons");
        }

        // A separate counter is needed because the ad list is walked with for-each; the sizes were
        // checked equal, so get(i) stays in range.
        int i = 0;
        for (String adId : adIds){
            reasons.add(new DeleteInfo(adId, deleteReasonIds.get(i++)));
        }

        return reasons;
    }
}
