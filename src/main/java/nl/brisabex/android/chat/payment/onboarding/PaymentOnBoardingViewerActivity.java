/*
 * Payment onboarding pager built on OnBoardingViewerActivity, with three
 * PaymentOnBoardingStartingStep pages followed by PaymentOnBoardingLastStep. On first creation it
 * requests the latest KycState and shows the inherited progress bar. When MyKycStateReceivedEvent
 * arrives, it stores the state back into its own intent under "MyKycState". Pressing next on the
 * last page reads that extra and passes it, with the conversation id, to
 * PaymentStateFlowController, then finishes. Closing by back press or the close action tracks a
 * cancel.
 */
package nl.brisabex.android.chat.payment.onboarding;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.chat.payment.PaymentStateFlowController;
import nl.brisabex.android.datamodel.KycState;
import nl.brisabex.android.event.chat.payment.MyKycStateReceivedEvent;
import nl.brisabex.android.onboarding.OnBoardingBaseFragment;
import nl.brisabex.android.onboarding.OnBoardingViewerActivity;
import nl.brisabex.android.utils.MultiScreenHelper;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class PaymentOnBoardingViewerActivity extends OnBoardingViewerActivity {

  private String getConversationIdFromIntent() {
    return getIntent().getStringExtra("conversationId");
  }

  /**
   * Returns whatever the intent holds: the caller's state, the newer one stored by
   * onEventMainThread, or null if there is neither.
   */
  private KycState getMyKycStateFromIntent() {
    return (KycState) getIntent().getSerializableExtra("MyKycState");
  }

  @Override
  protected void closeFromBackPress() {
    MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.P2P_ONBOARDING_CANCEL.getValue(), "");
    openSpringBoardIfOpenedFromNotification();
    super.closeFromBackPress();
  }

  @Override
  protected void closeSelf() {
    MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.P2P_ONBOARDING_CANCEL.getValue(), "");
    // The springboard opens only when the launcher set fromNotification. A missing extra counts as
    // false.
    if (getIntent().getBooleanExtra("fromNotification", false)) {
      PaymentStateFlowController.openSpringBoardWhenOnBoardingClosed(this);
    }
    super.closeSelf();
  }

  @Override
  protected List<OnBoardingBaseFragment> getOnBoardingFragmentList() {
    // List order sets page order. The three identical starting steps differ only in the page index
    // they receive from the base fragment.
    List<OnBoardingBaseFragment> onBoardingBaseFragments = new ArrayList<>();
    onBoardingBaseFragments.add(new PaymentOnBoardingStartingStep());
    onBoardingBaseFragments.add(new PaymentOnBoardingStartingStep());
    onBoardingBaseFragments.add(new PaymentOnBoardingStartingStep());
    onBoardingBaseFragments.add(new PaymentOnBoardingLastStep());
    return onBoardingBaseFragments;
  }

  @Override
  protected void handlePageSelected(int position){
    super.handlePageSelected(position);
    // The position is appended to the step event name. For example, position 2 yields the
    // P2P_ONBOARDING_STEP value followed by "2".
    MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.P2P_ONBOARDING_STEP.getValue()+position, "");
  }

  @Override
  protected void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      // The request, progress bar and start event happen only on first creation, not after
      // recreation.
      ApiProvider.getInstance().getMergedApi().getMyKycState(null, null, null);
      MultiScreenHelper.changeVisibility(progressBar, View.VISIBLE);
      MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.P2P_ONBOARDING_START.getValue(), "");
    }
  }

  public void onEventMainThread(MyKycStateReceivedEvent response) {
    MultiScreenHelper.changeVisibility(progressBar, View.GONE);
    // An error finishes the pager instead of continuing with the caller's state.
    if (response.hasError()) {
      Snackbar.make(findViewById(R.id.onBoardingNextButton), getString(R.string.errorRetryLater), Snackbar.LENGTH_SHORT).show();
      finish();
    } else {
      // Storing the reply in the intent lets onNextButtonClickedInLastPage read the newest state
      // through getMyKycStateFromIntent without a separate field.
      getIntent().putExtra("MyKycState", response.getMyKycState());//updating with latest KycState
    }
    // Removing the sticky event keeps it from being delivered again to this or a later
    // registration.
    EventBus.getDefault().removeStickyEvent(response);
  }

  @Override
  protected void onNextButtonClickedInLastPage() {
    // If no reply has been handled yet, this is still the state the caller put in the intent, or
    // null.
    KycState myKycState = getMyKycStateFromIntent();
    final PaymentStateFlowController paymentStateFlowController = new PaymentStateFlowController();
    paymentStateFlowController.showOnBoardingNextFlow(myKycState, PaymentOnBoardingViewerActivity.this, getConversationIdFromIntent());
    MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.P2P_ONBOARDING_START_VERIFICATION.getValue(), "");
    finish();
  }
}
