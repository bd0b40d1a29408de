/*
 * Wires three clickable views found in the fragment's root view to the fragment's click handlers.
 * It keeps each view in a field so that unbind can detach its listener later. The
 * tryAgainLaterText and closeRedirect views both call closeRedirect, and the tryAgain view calls
 * onTryAgainButtonClick. Each listener is a DebouncingOnClickListener, which ignores rapid repeat
 * clicks before passing a click on.
 */
package nl.brisabex.android.chat.payment.kyc;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.brisabex.android.R;

public class BankVerificationFailedRedirectFragment_ViewBinding implements Unbinder {
  private BankVerificationFailedRedirectFragment target;

  private View view7f0a0737;

  private View view7f0a00fe;

  private View view7f0a0736;

  @UiThread
  public BankVerificationFailedRedirectFragment_ViewBinding(
      final BankVerificationFailedRedirectFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source. The quoted text names the handler in
    // that error message.
    view = Utils.findRequiredView(source, R.id.tryAgainLaterText, "method 'closeRedirect'");
    view7f0a0737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeRedirect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeRedirect, "method 'closeRedirect'");
    view7f0a00fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeRedirect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tryAgain, "method 'onTryAgainButtonClick'");
    view7f0a0736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryAgainButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is cleared before its field is nulled, so the view no longer holds a listener
    // that references the fragment.
    view7f0a0737.setOnClickListener(null);
    view7f0a0737 = null;
    view7f0a00fe.setOnClickListener(null);
    view7f0a00fe = null;
    view7f0a0736.setOnClickListener(null);
    view7f0a0736 = null;
  }
}
