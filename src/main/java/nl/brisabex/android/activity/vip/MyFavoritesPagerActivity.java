/*
 * Shows the user's favorite ads as swipeable detail pages, one VipFragment per entry in the
 * favorites controller's item list. onCreate picks the starting page from the AD_INDEX extra, or
 * from the data model's last viewed index after a configuration change. When a restart from
 * destroy finds no favorites, it sends the user to the springboard instead. The pager adapter
 * reads the controller's list on every call, and onResume notifies it so the pages follow changes.
 * Page selections refresh the menu and the tracking flag, and a successful RYI_REQUEST result
 * updates the ad on the current page.
 */
package nl.brisabex.android.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.SpringboardActivity;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpRequestCode;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.features.vip.VipFragment;
import nl.brisabex.android.uielements.MpFragmentStatePagerAdapter;
import nl.brisabex.android.utils.analytics.MpAnalyticsFromCapiHelper;

public class MyFavoritesPagerActivity extends BaseVipFragmentActivity implements ViewPager.OnPageChangeListener {

    public static final String VIEW_SOURCE = "source";
    public static final String AD_INDEX = "adIndex";
    public static final String SEARCH_SESSION_ID = "searchSessionId";

    /**
     * Starting page, 0 when the intent carries no index.
     */
    private Integer adIndex = 0;
    private ViewPager mViewPager;
    private PartialAdPagerAdapter adapter;

    private String viewSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_pager);

        Bundle extras = getIntent().getExtras();
        viewSource = extras.getString(VIEW_SOURCE);

        // Skipped on a configuration change. After a restart from destroy, an empty favorites
        // list, or any failure reading it, sends the user to SpringboardActivity and ends this
        // screen before any views are built.
        if(!isRestartedFromConfigChange){
            if(isRestartedFromDestroy){
                try{
                    int selectedItemSize = MpApplication.getInstance().getMyFavoritesController().getItems().size();
                    if(selectedItemSize==0){
                        startActivity(new Intent(this, SpringboardActivity.class));
                        finish();
                        return;
                    }
                } catch(Exception e){
                    startActivity(new Intent(this, SpringboardActivity.class));
                    finish();
                    return;
                }
            }
        }

        try{
            // Bundle.getInt returns 0 when the key is absent.
            adIndex = extras.getInt(AD_INDEX);
        } catch(Exception e){
            adIndex = 0;
        }
        if(isRestartedFromConfigChange){
            // A non-negative last viewed index overrides the intent's index. A negative value
            // keeps the intent's index.
            if(dataModel.lastViewedAdIndex>=0){
                adIndex = dataModel.lastViewedAdIndex;
            }
        }

        mViewPager = (ViewPager) findViewById(R.id.vipPager);
        adapter = new PartialAdPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // Set before the listener is attached, so moving to the start page fires no
        // onPageSelected. The first view is reported by the explicit call below.
        mViewPager.setCurrentItem(adIndex);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.vipPaddingDouble));
        mViewPager.setPageMarginDrawable(R.color.lightGray);

        // Skipped after a configuration change, so the restored page is not reported again. The
        // flag then stays set until the next page selection.
        if(!isRestartedFromConfigChange) {
            userWillView(adIndex);
        }
    }

    @Override
    public void onPageScrolled(int positionOffsetPixels, float positionOffset, int position) {}

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int pageNumber) {

        userWillView(pageNumber);
    }

    private void userWillView(int pageNumber) {

        setMenuItemsForCurrentAd();

        trackVipView(pageNumber);
    }

    private MpAd getAdForPage(int page){
        List<PartialAd> items = MpApplication.getInstance().getMyFavoritesController().getItems();
        // Returns null for an out-of-range page, for example page 5 when 5 favorites remain.
        return page < items.size() ? items.get(page).mpAd : null;
    }

    /**
     * Admarkt ads on any page other than the one first opened are flagged for manual loading. The
     * first-opened page comes from AD_INDEX, or -1 when absent. For example, opening at index 2
     * and swiping to 3 gives true for an Admarkt ad at 3.
     */
    private boolean usesManualLoading(MpAd ad, int adIndex) {
        if (ad.isAdmarktAd() && getIntent().getExtras() != null) {
            int firstAdIndex = getIntent().getExtras().getInt(AD_INDEX, -1);
            if (adIndex != firstAdIndex)
                return true;
        }
        return false;
    }

    private class PartialAdPagerAdapter extends MpFragmentStatePagerAdapter {

        public PartialAdPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Read live on each call, so the page count follows favorites added or removed
            // elsewhere.
            return MpApplication.getInstance().getMyFavoritesController().getItems().size();
        }

        @Override
        public Fragment getItem(int position) {
            VipFragment vipFragment = new VipFragment();

            Bundle bundle = new Bundle();
            PartialAd partialAd = MpApplication.getInstance().getMyFavoritesController().getItems().get(position);

            MpAd ad = partialAd.mpAd;
            // Only incomplete ads are passed in the mpAd argument. A complete or null ad leaves
            // the fragment with only the URN and page location.
            if(ad != null && !ad.isComplete()){
                boolean manualLoading = usesManualLoading(ad, position);
                // Sets the flag on the same object held in the controller's list, before it goes
                // into the bundle.
                ad.setManualLoading(manualLoading);
                bundle.putSerializable("mpAd", ad);
            }

            bundle.putBoolean("isPreview", false);
            bundle.putString("adUrn", partialAd.urn);
            bundle.putString("pageLocation", partialAd.pageLocation);
            vipFragment.setArguments(bundle);

            return vipFragment;
        }
    }

    public void trackVipView(final int page){

        if(!isRestartedFromConfigChange){}
        // Clears the configuration-change flag on every call, so later page selections count as
        // normal views.
        isRestartedFromConfigChange = false;
    }

    public void trackCapiAnalyticsData(final MpAd ad){
        if (ad.getAnalyticsData() != null) {
            MpAnalyticsFromCapiHelper.trackCustomVariables(ad.getAnalyticsData().customVariables);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 31 (MpRequestCode.RYI_REQUEST) with RESULT_OK refreshes the ad currently shown.
        // Everything else goes to the superclass.
        if (requestCode == MpRequestCode.RYI_REQUEST && resultCode == Activity.RESULT_OK) {
            // Resolved from the pager's current item, and null when that page is past the end of
            // the favorites.
            MpAd ad = getCurrentlyShowingAd();
            triggerAdUpdate(ad);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // Favorites may have changed while this screen was hidden, so the adapter re-reads its
            // count from the controller.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected MpAd getCurrentlyShowingAd() {
        // Null before onCreate has created the pager.
        return mViewPager !=  null ? getAdForPage(mViewPager.getCurrentItem()) : null ;
    }

}
