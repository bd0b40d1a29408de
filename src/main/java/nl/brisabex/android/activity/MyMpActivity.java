/*
 * Shows the user's own marketplace tabs in a pager and keeps the chosen tab across visits through
 * MpSettings. Deep-link paths and launch extras only write a tab number into MpSettings, in
 * onCreate or onNewIntent, and onResume then moves the pager to that stored tab; onPause stores
 * the visible tab again. One ActionMode field is shared by the page listener and the dialog
 * callbacks, and it is ended whenever the tab changes. Dialog clicks are routed to the selected
 * tab's fragment when it is a MyAdsFragment, and a phone-call permission result either starts the
 * upcall or shows a denial message.
 */
package nl.brisabex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.redirect.SupportedPath;
import nl.brisabex.android.adapter.MyMpFragmentPagerAdapter;
import nl.brisabex.android.adapter.MyMpFragmentPagerAdapter.MyMpTabs;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.MyAdsFragment;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import nl.brisabex.android.service.PhoneUpcallController;
import nl.brisabex.android.uielements.CustomViewPager;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

/**
 * Hosts the My Brisabex tabs in a pager. The selected tab is saved to MpSettings on pause and
 * restored on resume, so it outlives this activity.
 */
public class MyMpActivity extends MpFragmentActivity implements DialogButtonListener {

    /**
     * The dialog result bundle only has to contain this key for doPositiveClick to end the current
     * action mode; its value is never read.
     */
    public static final String FINISH_ACTION_MODE = "finishActionMode";

    private CustomViewPager viewPager;
    private MyMpFragmentPagerAdapter pagerAdapter;
    /**
     * The extra holds a tab ordinal. handleIntentParameters reads a missing extra as -1, which
     * means the last saved tab is kept.
     */
    public static final String INITIAL_TAB = "InitialTab";
    private ActionMode actionMode;

    /**
     * The ordinal becomes a pager position through MpSettings, so the order of MyMpTabs must match
     * the order of the pager's tabs. With CLEAR_TOP plus SINGLE_TOP, an instance already running
     * is reused and gets the intent in onNewIntent instead of a new onCreate.
     */
    public static Intent launchAtPage(MyMpTabs page, Context context) {
        Intent intent = new Intent(context, MyMpActivity.class);
        intent.putExtra(INITIAL_TAB, page.ordinal());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    //Uri that can be used for enter this activity from outside of the application.
    private static final SupportedPath MY_BIDS_PATH = new SupportedPath(new String[]{"mybids", "biedingen", "bids"}, true);
    private static final SupportedPath MY_FAVORITES_PATH = new SupportedPath(new String[]{"myfavorites", "favorieten", "favorites"}, true);
    private static final SupportedPath MY_ADS_ULINK = new SupportedPath(new String[]{"advertenties", "ads", "myads"}, true);
    private static final SupportedPath MY_SEARCHES_ULINK = new SupportedPath(new String[]{"zoekopdrachten", "searches"}, true);

    /**
     * The path is lower-cased, then checked against ads, bids, favorites and searches in that
     * order, and the first match picks the tab, so that order decides any path that matches
     * several sets. A null path or a path with no match returns null, and callers must handle
     * that.
     */
    public static Intent forPath(String path, Context context) {
        if (path != null) {
            path = path.toLowerCase();
        }
        else {
            return null;
        }

        if (MY_ADS_ULINK.isContainedBy(path)) {
            return launchAtPage(MyMpTabs.MY_ADS_TAB_POSITION, context);
        }

        if (MY_BIDS_PATH.isContainedBy(path)) {
            return launchAtPage(MyMpTabs.BIDS_TAB_POSITION, context);
        }

        if (MY_FAVORITES_PATH.isContainedBy(path)) {
            return launchAtPage(MyMpTabs.FAVORITES_TAB_POSITION, context);
        }

        if (MY_SEARCHES_ULINK.isContainedBy(path)) {
            return launchAtPage(MyMpTabs.RECENT_SEARCHES_TAB_POSITION, context);
        }

        return null;
    }

    /**
     * The flag is static, so it stays set for every later instance while the process lives, and
     * the login prompt appears at most once in that time.
     */
    public static boolean logginSuggestionHasBeenShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_brisabex);

        // The prompt is shown only for a logged-out user who has not yet seen it in this process.
        // The flag is set before showing, so the prompt does not repeat even if it is dismissed.
        if (!MpDataModel.isUserLoggedIn() && !logginSuggestionHasBeenShown) {
            logginSuggestionHasBeenShown = true;
            LoginOptionsDialogFragment.showWithMessage(getSupportFragmentManager(), getResources().getString(R.string.myMpLoginMessage));
        }

        viewPager = (CustomViewPager) findViewById(R.id.myMpViewPager);
        pagerAdapter = new MyMpFragmentPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);

        // A contextual action bar started on one tab would otherwise stay on top of the next tab.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                finishActionMode();
            }
        });

        // A recreated activity already has its tab saved from onPause. Applying the intent again
        // would send the user back to the tab they were launched at.
        if (savedInstanceState == null) {
            handleIntentParameters();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first launch intent, and
        // handleIntentParameters would read a stale tab.
        setIntent(intent);
        handleIntentParameters();
    }

    /**
     * The method only stores the tab and does not move the pager. For example, an extra of 2 is
     * written to MpSettings, and the following onResume calls setCurrentItem(2).
     */
    private void handleIntentParameters() {
        if (getIntent().getExtras() != null) {
            int position = getIntent().getExtras().getInt(INITIAL_TAB, -1);
            if (position != -1) {
                MpSettings.setMyMpLastShownTab(position);
            }
        }
    }

    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_MY_MP;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Whatever onCreate, onNewIntent or the previous onPause last stored is applied here, with
        // animation.
        int currentTab = MpSettings.getMyMpLastShownTab();
        viewPager.setCurrentItem(currentTab, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The tab is saved so the next onResume, in this instance or a new one, returns to it.
        MpSettings.setMyMpLastShownTab(viewPager.getCurrentItem());
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
        super.onSupportActionModeStarted(mode);
        actionMode = mode;
    }

    /**
     * Calling this when no action mode was ever started does nothing.
     */
    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public void doPositiveClick(Bundle data) {
        Fragment fragment = getSelectedTab();
        if (fragment instanceof MyAdsFragment) {
            // The extend call and the attempt event happen only when the ads tab is showing and
            // the popup action is the extend confirmation. Any other tab or action skips both.
            if (data != null && data.containsKey("KEY_POPUP_ACTION") && data.getString("KEY_POPUP_ACTION").equals("VALUE_EXTEND_AD_CONFIRMED")) {
                String extendApiUrn = data.getString("KEY_EXTEND_AD_URN");
                // Bundle.getInt returns 0 when the category key is absent, so a missing category
                // is passed on as 0, not null.
                Integer extendCategoryId = data.getInt("KEY_EXTEND_AD_CATEGORY");
                ((MyAdsFragment) fragment).extend(extendApiUrn, extendCategoryId);
                MpAnalyticsTracker.trackEventForSVipAd(PageType.RYI, GAEventCategory.RYI, "RepostAdAttempt", null, extendApiUrn, extendCategoryId);
            }
        }

        // This check is independent of the tab and of the extend branch, so any positive dialog
        // can close the action mode.
        if (data != null && data.containsKey(FINISH_ACTION_MODE)) {
            finishActionMode();
        }
    }

    @Override
    public void doNegativeClick(Bundle data) {
        // A negative click only records the cancel event. Nothing is sent to the fragment, and the
        // action mode stays open.
        if (data != null && data.containsKey("KEY_POPUP_ACTION") && data.getString("KEY_POPUP_ACTION").equals("VALUE_EXTEND_AD_CONFIRMED")) {
            String urn = data.getString("KEY_EXTEND_AD_URN");
            Integer categoryId = data.getInt("KEY_EXTEND_AD_CATEGORY");
            MpAnalyticsTracker.trackEventForSVipAd(PageType.RYI, GAEventCategory.RYI, "RepostAdCancel", null, urn, categoryId);
        }
    }

    /**
     * @return The fragment of the selected tab, or null if there is none
     */
    private Fragment getSelectedTab() {
        Fragment fragment = null;

        // Null comes back if the pager was never set up. Otherwise the fragment the adapter holds
        // at the current pager position is returned.
        if (viewPager != null) {
            int tabPosition = viewPager.getCurrentItem();
            fragment = pagerAdapter.getFragmentAtPosition(tabPosition);
        }

        return fragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // request code of the call permission for the phone upcall
            case 80:
                // An empty result array, which can happen when the request is interrupted, is
                // treated like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhoneUpcallController.doUpcall(MyMpActivity.this, null);
                }
                else {
                    // The denial dialog is posted 500 ms later on a Handler bound to the main
                    // thread, not shown at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InfoDialogFragment.showWithMessage(0, R.string.permissionUpcallDenied, MyMpActivity.this);
                        }
                    }, 500);
                }
                break;
        }
    }
}
