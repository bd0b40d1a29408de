/*
 * Final onboarding page, which supplies the activate button label and the new-feature title to the
 * base fragment and inflates its own layout. When its views are set, it records that payment
 * onboarding has been shown and rewrites the description line for the two-step case.
 */
package nl.brisabex.android.chat.payment.onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.payment.PaymentStateFlowController;
import nl.brisabex.android.onboarding.OnBoardingBaseFragment;

public class PaymentOnBoardingLastStep extends OnBoardingBaseFragment {

  @Override
  protected String getNextButtonText() {
    return MpApplication.getAppContext().getString(R.string.activate);
  }

  @Override
  protected String getTitle() {
    return MpApplication.getAppContext().getString(R.string.newFeature);
  }

  @Override
  protected View inflateLayout(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.payment_onboarding_last_step, container, false);
  }

  @Override
  protected void setViews() {
    // The shown flag is recorded during view setup, whether or not the user later presses the
    // activate button.
    PaymentStateFlowController.setIsOnBoardingShown(getContext());
    setOnBoardingTitle();
  }

  private void setOnBoardingTitle() {
    // getView() must already return the inflated layout, so this only works once inflateLayout's
    // view is attached to the fragment.
    final View step3Description = getView().findViewById(R.id.onboardingStep3ExplanationView);
    final TextView textView = getView().findViewById(R.id.onBoardingDescriptionLine1);
    // Step 3's explanation is hidden and the title is formatted with "2". This matches what
    // PaymentOnBoardingStatusActivity shows when its step 3 is hidden.
    step3Description.setVisibility(View.GONE);
    textView.setText(getString(R.string.paymentOnBoardingLastStepTitle, "2"));
  }
}
