/*
 * Screen that hosts ScoredReviewsFragment for one ad. createForAd packs the ad into the intent
 * extras in the fragment's argument format, and onCreate hands those same extras to the fragment.
 * A dialog's positive click or cancel closes the screen, while a negative click leaves it open.
 * Each resume that is not caused by a configuration change records a reviews page view.
 */
package nl.brisabex.android.activity.vip;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.brisabex.android.fragment.dialog.DialogButtonListener;
import nl.brisabex.android.fragment.dialog.DialogCanceledListener;
import nl.brisabex.android.fragment.FragmentCreator;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;

import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class ScoredReviewsActivity extends MpVipActivity implements DialogCanceledListener, DialogButtonListener {

    @NonNull
    public static Intent createForAd(FragmentActivity activity, MpAd theAd) {

        Intent intent = new Intent(activity, ScoredReviewsActivity.class);
        // Uses the fragment's own bundle builder, so the extras carry the "mpAd" key that the
        // fragment reads back.
        intent.putExtras(ScoredReviewsFragment.getArguments(theAd));
        return intent;
    }

    @Override
    public void doPositiveClick(Bundle args) {
        finish();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(savedInstanceState, new FragmentCreator() {
            @Override
            public Fragment getFragment() {
                return ScoredReviewsFragment.createWith(getIntent().getExtras());
            }
        }, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped after a configuration change such as rotation, so one visit is not tracked
        // twice. The ad and this flag are inherited from MpVipActivity.
        if (!isRestartedFromConfigChange) {
            MpAnalyticsTracker.trackPageViewForVipAd(GoogleAnalyticsUrlBuilder.buildVipReviewUrl(ad), ad, AnalyticsPageType.VIP_REVIEWS);
        }
    }

    @Override
    public void initialize() {
        // do nothing
    }

    @Override
    public void doNegativeClick(Bundle args) {
        // do nothing
    }
}
