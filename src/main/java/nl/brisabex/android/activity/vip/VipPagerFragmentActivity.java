/*
 * Shows one VipFragment for each ad of a search session in a ViewPager, reading the ads from the
 * SearchController each time by the session id passed in the launch intent. createLaunchIntentFor
 * builds that intent, onCreate sets up the pager at the chosen ad, and onSaveInstanceState stores
 * the current page so that a recreated activity returns to it. The adapter builds the arguments of
 * each page and marks only the ad opened from the results as a direct selection.
 */
package nl.brisabex.android.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.SearchController;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.features.vip.VipFragment;

/**
 * Pages through the ads of a search session, one ad screen a page, starting at the ad that was
 * clicked in the results.
 */
public class VipPagerFragmentActivity extends BaseVipFragmentActivity {

    /**
     * Serves both as an intent extra and as a saved-state key: it holds the launch position and,
     * after recreation, the page last shown.
     */
    public static final String AD_INDEX = "adIndex";
    public static final String SEARCH_SESSION_ID = "searchSessionId";

    private int searchSessionId;
    private int selectedIndex;
    private ViewPager viewPager;

    public static Intent createLaunchIntentFor(final int adIndex, final int searchSessionId) {
        final Context context = MpApplication.getAppContext();
        final Intent intent = new Intent(context, VipPagerFragmentActivity.class);
        intent.putExtra(AD_INDEX, adIndex);
        intent.putExtra(SEARCH_SESSION_ID, searchSessionId);
        return intent;
    }

    public static Intent createLaunchIntentFor(final int adIndex, final int searchSessionId, @Nullable final View clickedView) {
        return createLaunchIntentFor(adIndex, searchSessionId);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_pager);

        // A missing session id gives -1, and a missing index opens the first ad.
        searchSessionId = getIntent().getIntExtra(SEARCH_SESSION_ID, -1);
        int adIndex = getIntent().getIntExtra(AD_INDEX, 0);
        // After a rotation the pager keeps its own page.
        if (savedInstanceState != null) {
            adIndex = savedInstanceState.getInt(AD_INDEX, adIndex);
        }

        // Only the page the user chose is a direct selection; the pages the pager makes beside it
        // are not opened until the user swipes to them.
        selectedIndex = getIntent().getIntExtra(AD_INDEX, 0);
        viewPager = findViewById(R.id.vipPager);
        viewPager.setAdapter(new SearchResultsPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(adIndex);
    }

    @Override
    protected void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewPager != null) {
            outState.putInt(AD_INDEX, viewPager.getCurrentItem());
        }
    }

    private List<MpAd> getAds() {
        return SearchController.getInstance().getAds(searchSessionId);
    }

    private class SearchResultsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps the neighbouring pages the pager prepares at
         * STARTED, so only the visible ad screen reaches RESUMED.
         */
        SearchResultsPagerAdapter(final FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // When the controller returns null for the session, the pager shows no pages.
            final List<MpAd> ads = getAds();
            return ads == null ? 0 : ads.size();
        }

        @NonNull
        @Override
        public Fragment getItem(final int position) {
            // FragmentStatePagerAdapter asks only for positions below getCount, so this relies on
            // the list still holding at least position + 1 ads.
            final MpAd ad = getAds().get(position);
            final VipFragment vipFragment = new VipFragment();
            final Bundle bundle = new Bundle();
            // Each page gets the ad, a false preview flag, the ad's urn under the key of
            // SingleVipFragmentActivity, and its page location.
            bundle.putSerializable("mpAd", ad);
            bundle.putBoolean("isPreview", false);
            bundle.putString(SingleVipFragmentActivity.URN, ad.getAdUrn());
            bundle.putString("pageLocation", ad.getPageLocation());
            bundle.putBoolean(VipFragment.DIRECT_SELECTION, position == selectedIndex);
            vipFragment.setArguments(bundle);
            return vipFragment;
        }
    }

    /**
     * The page shown in place of an ad while the next results are being fetched.
     */
    public static class LoadingFragment extends Fragment {

        @Override
        public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
            return inflater.inflate(R.layout.vip_pager_loading, container, false);
        }
    }
}
