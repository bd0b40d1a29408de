/*
 * Binds an activity's toolbar field and one next button whose click calls closeRedirect. Views are
 * searched in the window's decor view unless a source view is given. unbind clears the toolbar
 * field and the button listener, and it throws if called twice.
 */
package nl.brisabex.android.chat.payment.kyc;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.brisabex.android.R;

public class BankVerificationSuccessRedirectActivity_ViewBinding implements Unbinder {
  private BankVerificationSuccessRedirectActivity target;

  private View view7f0a03b6;

  @UiThread
  public BankVerificationSuccessRedirectActivity_ViewBinding(
      BankVerificationSuccessRedirectActivity target) {
    // Searches the whole window, so it must run after the activity's content view has been set, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankVerificationSuccessRedirectActivity_ViewBinding(
      final BankVerificationSuccessRedirectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the toolbar id is absent or the view found is not a
    // Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.onBoardingNextButton, "method 'closeRedirect'");
    view7f0a03b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeRedirect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankVerificationSuccessRedirectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Uses the local copy because this.target was already set to null just above.
    target.toolbar = null;

    view7f0a03b6.setOnClickListener(null);
    view7f0a03b6 = null;
  }
}
