/*
 * Tab of the My page for services ads that only links out. Its one button opens the manage link
 * from resources in a browser and tracks that as a page view. Refresh, edit and deletion all
 * report false, a successful login is ignored, and selecting the page tracks a plain page view.
 */
package nl.brisabex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.brisabex.android.R;
import nl.brisabex.android.utils.BrowserUtils;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class MyServicesAdsFragment extends MpFragment implements MyMpPagerPage {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.my_services_ads, container, false);

        View manage = mainView.findViewById(R.id.myMpManageServicesAds);
        manage.setOnClickListener(manageServicesAdsListener);

        return mainView;
    }

    /**
     * Created with the fragment, but getResources runs only inside onClick, not at construction.
     */
    private final View.OnClickListener manageServicesAdsListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            BrowserUtils.openUrlInBrowser(getResources().getString(
                    R.string.myMpManageServicesAdsLink));

            // The manage action adds the /WIJZIGEN suffix, while pageWasSelected passes null
            // instead of a suffix.
            MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder
                    .buildMyMpMyServicesAdsPageUrl("/WIJZIGEN"), PageType.MYMP);
        }
    };

    /**
     * Nothing to reload after login, since this page shows only a static link.
     */
    @Override
    public void onSuccesfulLogin(Bundle extras) {

    }

    @Override
    public boolean isRefreshPossible() {
        return false;
    }

    @Override
    public boolean isEditPossible() {
        return false;
    }

    @Override
    public boolean isDeletionPossible() {
        return false;
    }

    @Override
    public void pageWasSelected() {
        MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildMyMpMyServicesAdsPageUrl(null));
    }

}
