/*
 * Shows the bank verification success screen and sends a payments analytics event on each
 * creation. The continue button behaves in one of two ways. When the screen was opened from
 * settings, it sets a result and closes. Otherwise it hands over to the onboarding flow. Back and
 * the toolbar's close icon always go through done before the activity closes.
 */
package com.evtetec.android.feature.chat.kyc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.evtetec.android.core.appresources.R;
import com.evtetec.android.core.datamodel.KycState;
import com.evtetec.android.core.tracking.analytics.GAEventCategory;
import com.evtetec.android.core.tracking.analytics.GoogleAnalyticsEvents;

import org.koin.java.KoinJavaComponent;

import unnamed.AnalyticsTracker;
import unnamed.eeb;
import unnamed.veb;

public class BankVerificationSuccessRedirectActivity extends com.evtetec.android.core.ui.activity.a {

    private final AnalyticsTracker analyticsTracker = KoinJavaComponent.get(AnalyticsTracker.class);
    protected Toolbar toolbar;
    private String conversationId;

    /**
     * In the onboarding branch no result is set, and the activity is not finished here.
     */
    public void closeRedirect() {
        if (getIntent().getBooleanExtra("fromSettings", false)) {
            done(new Intent());
            finish();
        } else {
            com.evtetec.android.core.navigation.feature.payment.a.continueOnboarding(this, R.anim.stay);
        }
    }

    /**
     * A result is only set when a conversation id came with the starting intent; otherwise the
     * caller keeps the default cancelled result. The KYC state from the starting intent is copied
     * along only when it is present.
     */
    void done(Intent i) {
        if (!TextUtils.isEmpty(getConversationId())) {
            i.putExtra("conversationId", getConversationId());
            if (getIntent().getSerializableExtra("MyKycState") != null) {
                i.putExtra("MyKycState", (KycState) getIntent().getSerializableExtra("MyKycState"));
            }
            setResult(Activity.RESULT_OK, i);
        }
    }

    String getConversationId() {
        return conversationId;
    }

    Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onBackPressed() {
        // Setting the result before super.onBackPressed matters, because the result has to be in
        // place before the activity finishes.
        done(new Intent());
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(veb.c.obp_bank_verification_success_redirect);

        toolbar = (Toolbar) findViewById(veb.b.toolbar);

        View continueButton = findViewById(veb.b.moveNext);
        continueButton.setOnClickListener(view -> closeRedirect());

        // Read after the click listener is attached, which is fine because done reads the field
        // only when a click happens.
        conversationId = getIntent().getStringExtra("conversationId");

        setToolbar();

        analyticsTracker.sendEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.KYC_BANK_SUCCESS.getValue(), "");
    }

    protected void setToolbar() {
        // Runs only when the layout has a toolbar and no action bar is set yet, so the toolbar is
        // installed once. After setSupportActionBar the action bar is non-null for the calls that
        // follow.
        if (getToolbar() != null && getSupportActionBar() == null) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setHomeButtonEnabled(true);
            getToolbar().setNavigationIcon(eeb.c.close_white);
            getSupportActionBar().setTitle(getString(R.string.bankVerificationSuccessful));

            getToolbar().setNavigationOnClickListener(view -> {
                Intent i = new Intent();
                done(i);
                finish();
            });
        }
    }
}
