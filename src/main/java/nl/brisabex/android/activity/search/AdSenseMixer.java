/*
 * Collects AdSense placeholder entries for a page of search results, which callers read through
 * getListViewAdsenseAds. Nothing is added when isSoiSearch is true, when the admob_adsense_srl
 * test reports the invisible variant, or when Google Play services are unavailable. Each
 * placeholder's id marks its slot: 0 for the top of the first page, and the page's item count for
 * the bottom.
 */
package nl.brisabex.android.activity.search;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpAdsenseAd;
import nl.brisabex.android.service.PlayServicesController;

public class AdSenseMixer {


    /**
     * Accumulates across processAds calls, because nothing in this class clears it.
     */
    private List<MpAdsenseAd> listViewAdsenseAds;

    public AdSenseMixer() {
        this.listViewAdsenseAds = new ArrayList<MpAdsenseAd>();
    }

    public void processAds(List<MpAd> ads, boolean firstPage, SearchParams searchParams) {

        if (shouldNotMixInAds(searchParams)) {
            return;
        }

        // A null list, or one with zero or one ad, gets no placeholders.
        if (ads != null && ads.size() > 1) {
            this.setAdSenseAds(ads, firstPage);
        }

    }

    private void setAdSenseAds(List<MpAd> items, boolean isFirstPage) {

        try {
            // The top placeholder, with id 0, is added only on the first page and only when the
            // showAdsenseOnTop resource flag is set.
            if (isFirstPage && MpApplication.getAppContext().getResources().getBoolean(R.bool.showAdsenseOnTop)) {
                MpAdsenseAd am = new MpAdsenseAd();
                am.id = 0;

                this.getListViewAdsenseAds().add(am);

            }
            if (MpApplication.getAppContext().getResources().getBoolean(R.bool.showAdsenseOnBottom)) {
                MpAdsenseAd am = new MpAdsenseAd();
                // The bottom placeholder's id is the item count, one past the last index. For
                // example, a page of 30 ads gives id 30.
                am.id = items.size();
                this.getListViewAdsenseAds().add(am);

            }
        } catch (Exception e) {

        }
    }

    private boolean shouldNotMixInAds(SearchParams searchParams) {
        // Any one condition suppresses mixing. Because of short-circuit evaluation, the Play
        // services check runs only when the first two are false.
        return searchParams.isSoiSearch()
                || MpApplication.getAbbaTestController().isInAbbaTest("admob_adsense_srl", false, "invisible")
                || !PlayServicesController.checkGooglePlayServicesAvailability(true);
    }

    public List<MpAdsenseAd> getListViewAdsenseAds() {
        return listViewAdsenseAds;
    }
}
