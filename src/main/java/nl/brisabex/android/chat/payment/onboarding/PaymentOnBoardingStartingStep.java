/*
 * A single page class reused for several onboarding pages. The base fragment supplies the page
 * index, and setViews picks the title, description and icon for that index. The three views are
 * written into these package-visible fields by PaymentOnBoardingStartingStep_ViewBinding. The
 * getters hand those views to setOnBoardingViews.
 */
package nl.brisabex.android.chat.payment.onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.onboarding.OnBoardingBaseFragment;

public class PaymentOnBoardingStartingStep extends OnBoardingBaseFragment {

  /**
   * The fields are package-visible because the binding class assigns them directly. They stay null
   * until it has run and after unbind.
   */
  @BindView(R.id.onBoardingDescriptionLine1)
  TextView onBoardingDescriptionLine1;

  @BindView(R.id.onBoardingDescriptionLine2)
  TextView onBoardingDescriptionLine2;

  @BindView(R.id.payment_on_boarding_icon)
  ImageView paymentOnBoardingIcon;

  @Override
  protected String getNextButtonText() {
    return MpApplication.getAppContext().getString(R.string.okTellMeMore);
  }

  TextView getOnBoardingDescriptionLine1() {
    return onBoardingDescriptionLine1;
  }

  TextView getOnBoardingDescriptionLine2() {
    return onBoardingDescriptionLine2;
  }

  ImageView getPaymentOnBoardingIcon() {
    return paymentOnBoardingIcon;
  }

  @Override
  protected String getTitle() {
    return MpApplication.getAppContext().getString(R.string.newFeature);
  }

  @Override
  protected View inflateLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
    return inflater.inflate(R.layout.payment_onboarding_starting_steps, container, false);
  }

  /**
   * All three arguments are resource ids that setText(int) and setImageResource resolve. A number
   * that is not a matching string or drawable id fails when the resource is looked up.
   */
  void setOnBoardingViews(final int descriptionLine1,
                                  final int descriptionLine2,
                                  final int icon) {

    getOnBoardingDescriptionLine1().setText(descriptionLine1);
    getOnBoardingDescriptionLine2().setText(descriptionLine2);
    getPaymentOnBoardingIcon().setImageResource(icon);
  }

  @Override
  protected void setViews() {
    // Only indexes 0 to 2 are handled. For example, index 1 shows the step-two advantage title and
    // description with onboarding_payments_2. Any other index sets nothing, so the views keep
    // their inflated content.
    switch (getCurrentPageIndex()) {
      case 0:
        setOnBoardingViews(R.string.paymentOnBoardingStepOneAdvantageTitle,
                R.string.paymentOnBoardingStepOneAdvantageDescription,
                R.drawable.onboarding_payments_1);
        break;
      case 1:
        setOnBoardingViews(R.string.paymentOnBoardingStepTwoAdvantageTitle,
                R.string.paymentOnBoardingStepTwoAdvantageDescription,
                R.drawable.onboarding_payments_2);
        break;
      case 2:
        setOnBoardingViews(R.string.paymentOnBoardingStepThreeAdvantageTitle,
                R.string.paymentOnBoardingStepThreeAdvantageDescription,
                R.drawable.onboarding_payments_3);
        break;
    }
  }
}
