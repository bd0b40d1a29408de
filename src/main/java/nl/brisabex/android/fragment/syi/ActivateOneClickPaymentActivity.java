/*
 * Hosts the one-click payment opt-in fragment under the tag "paymentOrder" and passes it the
 * launching intent's extras as its arguments. On first creation it records that the opt-in popup
 * was shown, labelled with the category of the ad being placed or, failing that, the viewed ad.
 * Back-key presses are sent to the fragment so that leaving goes through the fragment's own exit
 * path.
 */
package nl.brisabex.android.fragment.syi;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.MpMenuController;
import nl.brisabex.android.fragment.FragmentCreator;
import nl.brisabex.android.fragment.MpFragmentActivity;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class ActivateOneClickPaymentActivity extends MpFragmentActivity {

    /**
     * Prefers the ad in progress over the viewed ad. When neither exists, the cached category for
     * id 0 is formatted.
     */
    private String getAnalyticsCategoryLabel() {
        int categoryId = 0;

        if (dataModel.getSyiAdInProgress() != null) {
            categoryId = dataModel.getSyiAdInProgress().getCategoryId();
        } else if (dataModel.vipAd != null) {
            categoryId = dataModel.vipAd.getCategoryId();
        }

        return GoogleAnalyticsUrlBuilder.formatFullCategoryString("%s:%s/%s:%s", MpApplication.categoryCache.getCachedCategory(categoryId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This tag must match the one onKeyDown looks up, or back presses fall through to default
        // handling.
        setContentView(savedInstanceState, new FragmentCreator() {
            @Override
            public Fragment getFragment() {
                Fragment fragment = new ActivateOneClickPaymentFragment();
                fragment.setArguments(ActivateOneClickPaymentActivity.this.getIntent().getExtras());
                return fragment;
            }
        }, "paymentOrder");

        // This is skipped when isRestartedFromConfigChange is set, so a recreated activity does
        // not record the popup again. Any tracking exception is dropped so the screen still opens.
        if (!isRestartedFromConfigChange) {
            try {
                MpAnalyticsTracker.trackEvent(GAEventCategory.OCP_OPT_IN, "PopupShown", getAnalyticsCategoryLabel());
            } catch (Exception e) {}
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menuController = new MpMenuController();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("paymentOrder");

                if (fragment == null || (!(fragment instanceof ActivateOneClickPaymentFragment))) {
                    return super.onKeyDown(keyCode, event);
                }

                // The fragment's handler returns true, so the key is consumed and the default back
                // handling does not run.
                return ((ActivateOneClickPaymentFragment) fragment).backButtonPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
