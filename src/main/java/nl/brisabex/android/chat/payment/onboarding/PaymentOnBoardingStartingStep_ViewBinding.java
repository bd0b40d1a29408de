/*
 * Looks up the two description TextViews and the icon ImageView in the given source view and
 * stores them in the fragment's fields. unbind sets those fields back to null and refuses a second
 * call. No click listeners are bound here, so nothing else needs detaching.
 */
package nl.brisabex.android.chat.payment.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.brisabex.android.R;

public class PaymentOnBoardingStartingStep_ViewBinding implements Unbinder {
  private PaymentOnBoardingStartingStep target;

  @UiThread
  public PaymentOnBoardingStartingStep_ViewBinding(PaymentOnBoardingStartingStep target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type. The source layout
    // must therefore contain all three views.
    target.onBoardingDescriptionLine1 = Utils.findRequiredViewAsType(source, R.id.onBoardingDescriptionLine1, "field 'onBoardingDescriptionLine1'", TextView.class);
    target.onBoardingDescriptionLine2 = Utils.findRequiredViewAsType(source, R.id.onBoardingDescriptionLine2, "field 'onBoardingDescriptionLine2'", TextView.class);
    target.paymentOnBoardingIcon = Utils.findRequiredViewAsType(source, R.id.payment_on_boarding_icon, "field 'paymentOnBoardingIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable after this.target is nulled, so its fields can
    // still be cleared.
    PaymentOnBoardingStartingStep target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onBoardingDescriptionLine1 = null;
    target.onBoardingDescriptionLine2 = null;
    target.paymentOnBoardingIcon = null;
  }
}
