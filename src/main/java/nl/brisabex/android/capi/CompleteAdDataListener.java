package nl.brisabex.android.capi;

import com.evtetec.android.networking.Listener;

import java.util.List;

import nl.brisabex.android.activity.search.SearchController;
import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpDataModel;

/**
 * Extends the generic Listener implementation, looking up the MpAd that belongs to the requested item.
 * An abstract onResponse function provides the ability to pass through the matching MpAd object together with
 * the response.
 *
 * Param is the generic response object of the CAPI response.
 */
public abstract class CompleteAdDataListener<T> implements Listener<T> {
    /**
     * The URN of the requested item; it is compared against MpAd.getAdUrn() rather than any other
     * id.
     */
    private String itemId;

    public CompleteAdDataListener(String itemId) {
        this.itemId = itemId;
    }

    /**
     * A null ad or an ad without a URN never matches.
     */
    private boolean adMatchesResponseAd(final MpAd vipAd) {
        return vipAd != null                //
            && vipAd.getAdUrn() != null     //
            && vipAd.getAdUrn().equals(itemId);
    }

    /**
     * Searches the ads of the current search session for the one with a matching advertisement id.
     * @param adId The advertisement id of the ad to find.
     * @return Returns the matching ad, or null if none was found.
     */
    private MpAd findAdInCurrentSearchSesson(String adId) {
        SearchSession searchSession = SearchController.getInstance().getCurrentSearchSession();

        if (searchSession != null) {
            List<MpAd> savedSearchResultList = SearchController.getInstance().getAds(searchSession.id);

            if (savedSearchResultList != null) {
                for (MpAd ad : savedSearchResultList) {
                    String sessionAdId = ad != null ? ad.getAdUrn() : null;
                    // adId must not be null, since equals is called on it; null entries are
                    // skipped and the first match is returned.
                    if (ad != null && adId.equals(sessionAdId)) {
                        return ad;
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void onResponse(T object) {
        MpDataModel dataModel = MpDataModel.getInstance();

        MpAd vipAd = dataModel.vipAd;
        // The ad held in the data model is tried first; the search session is scanned only when
        // that ad's URN differs.
        if (adMatchesResponseAd(vipAd)) {
                onResponse(vipAd, object);
        } else {
            // If neither source holds the ad, the two-argument onResponse is not called at all.
            vipAd = findAdInCurrentSearchSesson(itemId);
                if (vipAd != null) {
                    onResponse(vipAd, object);
                }
        }

        // Runs in every case, after the ad callback when a match was found.
        onResponseProcessed(object);
    }

    /**
     * Retrieves both the CAPI response and the MpAd, associated with the resulting API model.
     */
    public abstract void onResponse(MpAd vipAd, T response);

    /**
     * Called after the response has been handled, whether or not a matching ad was found.
     */
    public abstract void onResponseProcessed(T response);
}
