/*
 * Hosts the bank-verification-failed fragment in the base fragment activity and hides the toolbar
 * when the base provides one. Every creation, including a recreation, sends a payments analytics
 * event.
 */
package com.evtetec.android.feature.chat.kyc;

import android.os.Bundle;
import android.view.View;

import com.evtetec.android.core.tracking.analytics.GAEventCategory;
import com.evtetec.android.core.tracking.analytics.GoogleAnalyticsEvents;

import unnamed.BankVerificationFailedRedirectFragment;
import unnamed.BaseFragmentActivity;
import unnamed.FragmentCreator;

public class BankVerificationFailedRedirectActivity extends BaseFragmentActivity {
    private final FragmentCreator fragmentCreator = BankVerificationFailedRedirectFragment::new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(savedInstanceState, fragmentCreator, "BankVerificationFailedRedirectFragment");

        if (getToolbar() != null) {
            getToolbar().setVisibility(View.GONE);
        }

        // The label is left empty, so only the category and action identify the event.
        analyticsTracker.sendEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.KYC_BANK_FAIL.getValue(), "");
    }
}
