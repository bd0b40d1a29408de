/*
 * Inserts one AdMob placeholder into the search results adapter at a fixed offset inside the
 * current page. The placeholder is added only when the session already holds enough listings to
 * reach that offset.
 */
package nl.brisabex.android.activity.search;

import android.widget.ArrayAdapter;

import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpAdMobAd;

public class AdMobAdMixer {

    /**
     * Offset of the AdMob slot within each page of results.
     */
    private static final int AD_MOB_POSITION = 10;

    public void mixAdMobAds(SearchSession searchSession, ArrayAdapter<MpAd> adapter){
        int adMobPosition = calculateAdMobPosition(searchSession);
        if(shouldShowAdMob(adMobPosition, searchSession)){
            adapter.insert(new MpAdMobAd(adMobPosition), adMobPosition);
        }
    }

    /**
     * Compares against the session's ad list, not the adapter, and accepts a size equal to the
     * position. For example, 70 ads still allow the slot at 70.
     */
    private boolean shouldShowAdMob(int adMobPosition, SearchSession searchSession) {
        int listingsTotalSize = searchSession.getAds().size();
        return listingsTotalSize >= adMobPosition;
    }

    private int calculateAdMobPosition(SearchSession searchSession) {
        int currentPage = searchSession.searchParams.getPage();
        // Assumes 30 results per page, so page 2 gives 2 * 30 + 10 = 70.
        int pageSize = 30;
        return currentPage * pageSize + AD_MOB_POSITION;
    }
}
