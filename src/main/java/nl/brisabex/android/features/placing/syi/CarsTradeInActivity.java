/*
 * Hosts CarTradeInFragment, passing the activity's Intent extras on as the fragment's arguments,
 * and tracks analytics for the page view and for cancelling with Back.
 */
package nl.brisabex.android.features.placing.syi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.FragmentCreator;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class CarsTradeInActivity extends MpFragmentActivity {

    private static final String TAG = CarsTradeInActivity.class.getSimpleName();

    /**
     * The extra key and its spelling must match the one CarTradeInFragment reads.
     */
    public static Intent fromSaleabilityPage(final Context context) {
        Intent intent = new Intent(context, CarsTradeInActivity.class);
        intent.putExtra("statedFromSaleability", true);
        return intent;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Every Back press is tracked as a cancel, after super has handled it.
        MpAnalyticsTracker.trackEvent(GAEventCategory.CARS_TRADE_IN,
                "Cancel", "Clicked");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(savedInstanceState, new FragmentCreator() {
            @Override
            public Fragment getFragment() {
                final Fragment fragment = new CarTradeInFragment();
                // When the activity is started without extras, the arguments are null and the
                // fragment keeps its default of false.
                fragment.setArguments(getIntent().getExtras());
                return fragment;
            }
        }, TAG);

        // Tracked only on first creation, so recreating the activity does not count as a second
        // view.
        if (savedInstanceState == null) {
            MpAnalyticsTracker.trackPageView("CarsTradeIn", AnalyticsPageType.CARS_TRADE_IN);
        }
    }

    @Override
    public boolean hasSearchInToolbar() {
        return false;
    }
}
