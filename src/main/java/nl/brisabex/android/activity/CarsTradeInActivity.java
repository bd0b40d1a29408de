/*
 * Hosts a CarTradeInFragment, giving it the launching intent's extras as arguments, and reports
 * the page view and each back-press cancellation to analytics.
 */
package nl.brisabex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import nl.brisabex.android.fragment.CarTradeInFragment;
import nl.brisabex.android.fragment.FragmentCreator;
import nl.brisabex.android.fragment.MpFragmentActivity;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class CarsTradeInActivity extends MpFragmentActivity {

    private static final String TAG = CarsTradeInActivity.class.getSimpleName();

    /**
     * The flag is not read here; it reaches the fragment as part of the extras forwarded in
     * onCreate.
     */
    public static Intent fromSaleabilityPage(Context ctx) {
        Intent intent = new Intent(ctx, CarsTradeInActivity.class);
        intent.putExtra("statedFromSaleability", true);
        return intent;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, on every back press.
        MpAnalyticsTracker.trackEvent(GAEventCategory.CARS_TRADE_IN,"Cancel", "Clicked");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(savedInstanceState, new FragmentCreator() {
            @NonNull
            @Override
            public Fragment getFragment() {
                Fragment fragment = new CarTradeInFragment();
                // Passes the whole extras bundle, so the saleability flag arrives as a fragment
                // argument; the bundle is null if the intent carried no extras.
                fragment.setArguments(CarsTradeInActivity.this.getIntent().getExtras());
                return fragment;
            }
        }, TAG);

        // Tracks only on first creation, so recreating the activity, for example after a rotation,
        // does not count the page view twice.
        if (savedInstanceState == null) {
            MpAnalyticsTracker.trackPageView("CarsTradeIn", PageType.CARS_TRADE_IN);
        }
    }

    @Override
    public boolean hasSearchInToolbar() {
        return false;
    }
}
