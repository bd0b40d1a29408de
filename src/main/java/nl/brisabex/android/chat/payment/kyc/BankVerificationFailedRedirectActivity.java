/*
 * Hosts BankVerificationFailedRedirectFragment in an overlay activity with its toolbar hidden, and
 * logs a payments analytics event for the failed bank verification.
 */
package nl.brisabex.android.chat.payment.kyc;

import android.os.Bundle;
import android.view.View;

import nl.brisabex.android.fragment.MpFragmentOverlayActivity;
import nl.brisabex.android.fragment.FragmentCreator;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;

import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class BankVerificationFailedRedirectActivity extends MpFragmentOverlayActivity {

    /**
     * Constructor reference for the hosted fragment, handed to setContentView together with the
     * saved state and the fragment tag.
     */
    private final FragmentCreator fragmentCreator = BankVerificationFailedRedirectFragment::new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(savedInstanceState, fragmentCreator, BankVerificationFailedRedirectFragment.TAG);

        if (getToolbar() != null)
            getToolbar().setVisibility(View.GONE);

        // This call is not guarded by savedInstanceState, so the event is tracked again each time
        // the activity is recreated.
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.KYC_BANK_FAIL.getValue(), "");
    }
}
