/*
 * Shows a three-step payment onboarding checklist: two-factor, bank and contact verification, each
 * with complete or incomplete indicators. It first draws from the KycState passed in the intent.
 * On first creation it then requests fresh state and shows a progress bar. The reply arrives as a
 * sticky MyKycStateReceivedEvent while registered between onResume and onPause; it replaces
 * myKycState and redraws, or on error shows a snackbar and finishes. The next button does nothing
 * while the request is pending. Otherwise it opens the upload-ID screen or hands the state to
 * PaymentStateFlowController, then closes.
 */
package nl.brisabex.android.chat.payment.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.chat.payment.PaymentStateFlowController;
import nl.brisabex.android.datamodel.KycState;
import nl.brisabex.android.event.chat.payment.MyKycStateReceivedEvent;
import nl.brisabex.android.fragment.MpAppCompatActivity;
import nl.brisabex.android.uielements.ButteryProgressBar;
import nl.brisabex.android.utils.MultiScreenHelper;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class PaymentOnBoardingStatusActivity extends MpAppCompatActivity {

  /**
   * Bundle key for isRequestInProgress. A recreated activity restores the flag instead of
   * requesting again, and keeps the next button blocked until the sticky reply is handled.
   */
  private static final String IS_GET_KYC_IN_PROGRESS = "IsGetKycRequestInProgress";

  private ButteryProgressBar progressBar;
  /**
   * Set true when the request is sent and false in onEventMainThread. While it is true, the next
   * button click is ignored.
   */
  private boolean isRequestInProgress;
  /**
   * Starts as the intent's state, which may be null, and is replaced by each successful reply that
   * carries a state.
   */
  private KycState myKycState;

  /**
   * Set only when contact verification is still unverified while KYC counts as completed. Reset to
   * false each time setContactVerificationStatus runs.
   */
  private boolean shouldUploadIdInNextStep;

  private void openSpringBoardIfOpenedFromNotification() {
    // A missing fromNotification extra counts as false, so the springboard opens only when the
    // launcher set it.
    if (getIntent().getBooleanExtra("fromNotification", false)) {
      PaymentStateFlowController.openSpringBoardWhenOnBoardingClosed(this);
    }
  }

  private void setBankVerificationStatus() {
    // Each step has a pair of indicators, and each branch makes exactly one of the pair visible.
    if (PaymentStateFlowController.isBankVerificationStepsCompletedByUser(myKycState)) {
      findViewById(R.id.completeIndicator2).setVisibility(View.VISIBLE);
      findViewById(R.id.inCompleteIndicator2).setVisibility(View.GONE);
    } else {
      findViewById(R.id.completeIndicator2).setVisibility(View.GONE);
      findViewById(R.id.inCompleteIndicator2).setVisibility(View.VISIBLE);
    }
  }

  private void setContactVerificationStatus() {
    final View step3Description = findViewById(R.id.onboardingStep3ExplanationView);
    // Resetting the flag first means a refreshed state that no longer calls for an upload turns it
    // back off.
    shouldUploadIdInNextStep = false;
    // A null state, a missing contact verification, an empty state or NOT_NEEDED_VERIFICATION all
    // hide step 3 and leave shouldUploadIdInNextStep false.
    if (myKycState == null || myKycState.contactVerification == null ||
        TextUtils.isEmpty(myKycState.contactVerification.state) ||
        KycState.ContactState.NOT_NEEDED_VERIFICATION.name().equals(myKycState.contactVerification.state)) {
      step3Description.setVisibility(View.GONE);
      return;
    }
    // Example: contact state unverified and KYC completed. Step 3 is then shown as incomplete and
    // the flag becomes true, so the next button opens the upload screen.
    step3Description.setVisibility(View.VISIBLE);
    if (PaymentStateFlowController.isMyContactStateUnverified(myKycState)) {
      findViewById(R.id.completeIndicator3).setVisibility(View.GONE);
      findViewById(R.id.inCompleteIndicator3).setVisibility(View.VISIBLE);
      if (PaymentStateFlowController.isKycCompleted(myKycState)) {
        shouldUploadIdInNextStep = true;
      }
    } else {
      findViewById(R.id.completeIndicator3).setVisibility(View.VISIBLE);
      findViewById(R.id.inCompleteIndicator3).setVisibility(View.GONE);
    }
  }

  private void setMoveToNext() {
    final TextView nextTextView = findViewById(R.id.onBoardingNextButton);
    nextTextView.setText(R.string.activate);

    findViewById(R.id.onBoardingNextButton).setOnClickListener(v -> {
      if (!isRequestInProgress) {
        openSpringBoardIfOpenedFromNotification();

        // myKycState is non-null whenever the flag is true, because the flag is set only after the
        // null checks in setContactVerificationStatus. An empty redirectUrl falls back to the
        // regular next flow.
        if (shouldUploadIdInNextStep && !TextUtils.isEmpty(myKycState.contactVerification.redirectUrl)) {
          Intent intent = new Intent(this, PaymentOnBoardingUploadId.class);
          intent.putExtra("UploadIdUrl", myKycState.contactVerification.redirectUrl);
          startActivity(intent);
        } else {
          final PaymentStateFlowController paymentStateFlowController = new PaymentStateFlowController();
          paymentStateFlowController.showOnBoardingNextFlow(myKycState, PaymentOnBoardingStatusActivity.this,
              getIntent().getStringExtra("conversationId"));
        }
        // Tracking and finish run in both branches, so this screen closes once the next screen has
        // been started.
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.P2P_ONBOARDING_STATUS_ACTIVATE.getValue(), "");
        finish();
      }
    });
  }

  private void setOnBoardingTitle() {
    final View step3Description = findViewById(R.id.onboardingStep3ExplanationView);
    final TextView textView = findViewById(R.id.onBoardingDescriptionLine1);
    // Must run after setContactVerificationStatus, because it reads the step 3 visibility set
    // there. Visible gives "3" in the title and hidden gives "2".
    if (step3Description.getVisibility() == View.VISIBLE) {
      textView.setText(getString(R.string.paymentOnBoardingLastStepTitle, "3"));
    } else {
      textView.setText(getString(R.string.paymentOnBoardingLastStepTitle, "2"));
    }
  }

  private void setToolbar() {
    Toolbar spaceCarToolbar = findViewById(R.id.toolbar);
    if (spaceCarToolbar != null && getSupportActionBar() != null) {
      setSupportActionBar(spaceCarToolbar);
      getSupportActionBar().setHomeButtonEnabled(true);
      getSupportActionBar().setTitle(getString(R.string.newFeature));
      // The close icon repeats the back-press handling: it may open the springboard, tracks a
      // cancel and finishes.
      spaceCarToolbar.setNavigationIcon(R.drawable.close_navy);
      spaceCarToolbar.setNavigationOnClickListener(v -> {
        if (getIntent().getBooleanExtra("fromNotification", false)) {
          PaymentStateFlowController.openSpringBoardWhenOnBoardingClosed(this);
        }
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.P2P_ONBOARDING_STATUS_CANCEL.getValue(), "");
        finish();
      });
    }
  }

  private void setTwoFactorVerificationStatus() {
    if (PaymentStateFlowController.isTwoFactorVerificationCompleted(myKycState)) {
      findViewById(R.id.completeIndicator1).setVisibility(View.VISIBLE);
      findViewById(R.id.inCompleteIndicator1).setVisibility(View.GONE);
    } else {
      findViewById(R.id.completeIndicator1).setVisibility(View.GONE);
      findViewById(R.id.inCompleteIndicator1).setVisibility(View.VISIBLE);
    }
  }

  /**
   * Redraws every indicator from myKycState. Both onCreate and the event handler call it, and
   * setOnBoardingTitle must come after setContactVerificationStatus.
   */
  private void setVerificationStatus() {
    setTwoFactorVerificationStatus();
    setBankVerificationStatus();
    setContactVerificationStatus();
    setOnBoardingTitle();
  }

  @Override
  public void onBackPressed() {
    openSpringBoardIfOpenedFromNotification();
    MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.P2P_ONBOARDING_STATUS_CANCEL.getValue(), "");
    super.onBackPressed();
  }

  @Override
  protected void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.onboarding_status);

    // Number badges are hidden and the progress containers shown, so each step displays its
    // complete or incomplete indicator instead of a number.
    findViewById(R.id.statusNumber1).setVisibility(View.GONE);
    findViewById(R.id.statusNumber2).setVisibility(View.GONE);
    findViewById(R.id.statusNumber3).setVisibility(View.GONE);

    findViewById(R.id.statusProgressContainer1).setVisibility(View.VISIBLE);
    findViewById(R.id.statusProgressContainer2).setVisibility(View.VISIBLE);
    findViewById(R.id.statusProgressContainer3).setVisibility(View.VISIBLE);

    progressBar = findViewById(R.id.onBoardingProgressBar);

    // The screen is drawn from the caller's state right away, before the fresh reply arrives.
    myKycState = (KycState) getIntent().getSerializableExtra("MyKycState");

    setVerificationStatus();
    setMoveToNext();
    setToolbar();

    // The request is sent only on first creation. After recreation, only the pending flag is
    // restored from the bundle.
    if (savedInstanceState == null) {
      MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.P2P_ONBOARDING_STATUS_START.getValue(), "");
      isRequestInProgress = true;
      ApiProvider.getInstance().getMergedApi().getMyKycState(null, null, null);
      MultiScreenHelper.changeVisibility(progressBar, View.VISIBLE);
    } else {
      isRequestInProgress = savedInstanceState.getBoolean(IS_GET_KYC_IN_PROGRESS);
    }
  }

  /**
   * Runs on the main thread for each MyKycStateReceivedEvent. Because registration is sticky, an
   * event posted while paused is delivered on resume. An error finishes the activity. A successful
   * event with a null state only clears the pending flag and the progress bar. Removing the sticky
   * event keeps it from being delivered again.
   */
  public void onEventMainThread(MyKycStateReceivedEvent event) {
    isRequestInProgress = false;
    MultiScreenHelper.changeVisibility(progressBar, View.GONE);
    if (event.hasError()) {
      Snackbar.make(findViewById(R.id.onBoardingNextButton), getString(R.string.errorRetryLater), Snackbar.LENGTH_SHORT).show();
      finish();
    } else if (event.myKycState != null) {
      myKycState = event.getMyKycState();
      setVerificationStatus();
    }
    EventBus.getDefault().removeStickyEvent(event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Unregistering on pause limits delivery to the resumed period. The sticky registration in
    // onResume then picks up a reply that arrived in the meantime.
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The check prevents a second registration, which EventBus rejects.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().registerSticky(this);
    }
  }

  @Override
  protected void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(IS_GET_KYC_IN_PROGRESS, isRequestInProgress);
  }
}
