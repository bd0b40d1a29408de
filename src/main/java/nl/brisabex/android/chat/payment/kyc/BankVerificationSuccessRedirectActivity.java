/*
 * Shows the bank verification success screen and decides where the user goes next. Back, the
 * toolbar close icon and, in the settings flow, the next button all call done(), which returns a
 * RESULT_OK intent carrying the conversation id and any KycState passed in; the activity then
 * finishes. Outside the settings flow, the next button hands control to
 * PaymentOnboardingContextActivity.continueOnboarding instead.
 */
package nl.brisabex.android.chat.payment.kyc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.evtetec.android.core.datamodel.KycState;
import com.evtetec.android.core.ui.activity.MpAppCompatActivity;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;

import nl.brisabex.android.R;
import nl.brisabex.android.chat.payment.onboarding.PaymentOnboardingContextActivity;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class BankVerificationSuccessRedirectActivity extends MpAppCompatActivity {


    protected Toolbar toolbar;

    private String conversationId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.obp_bank_verification_success_redirect);

        toolbar = findViewById(R.id.toolbar);
        findViewById(R.id.moveNext).setOnClickListener(view -> closeRedirect());
        // This is null when the starting intent has no such extra, and done() then sets no result.
        conversationId = getIntent().getStringExtra("conversationId");
        setToolbar();

        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.KYC_BANK_SUCCESS.getValue(), "");
    }

    protected void setToolbar() {
        if (getToolbar() != null) {
            // The action bar is set up only once; if one already exists, this method changes
            // nothing.
            if (getSupportActionBar() == null) {
                setSupportActionBar(getToolbar());
                // After setSupportActionBar the action bar is non-null, so these calls need no
                // further check.
                getSupportActionBar().setHomeButtonEnabled(true);
                getToolbar().setNavigationIcon(R.drawable.close_white);
                getSupportActionBar().setTitle(getString(R.string.bankVerificationSuccessful));
                getToolbar().setNavigationOnClickListener(view -> {
                    done(new Intent());
                    finish();
                });
            }
        }
    }

    Toolbar getToolbar() {
        return toolbar;
    }

    String getConversationId() {
        return conversationId;
    }

    void done(Intent intent) {
        // Without a conversation id no result is set, so the caller gets the default
        // RESULT_CANCELED. The KycState extra is copied only when the starting intent carries one.
        if (!TextUtils.isEmpty(getConversationId())) {
            intent.putExtra("conversationId", getConversationId());
            if (getIntent().getSerializableExtra("MyKycState") != null) {
                intent.putExtra("MyKycState", (KycState) getIntent().getSerializableExtra("MyKycState"));
            }
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void onBackPressed() {
        done(new Intent());
        // done() runs before super.onBackPressed() finishes the activity, so the result is
        // delivered.
        super.onBackPressed();
    }

    public void closeRedirect() {
        if (getIntent().getBooleanExtra("fromSettings", false)) {
            done(new Intent());
            finish();
        } else {
            // This path neither sets a result nor finishes the activity.
            PaymentOnboardingContextActivity.continueOnboarding(this);
        }
    }
}
