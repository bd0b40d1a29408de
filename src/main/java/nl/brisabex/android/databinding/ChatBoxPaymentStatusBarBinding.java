/*
 * Wraps the payment status bar layout, whose root is a LinearLayout holding two LinearLayout
 * children for the not-paid and paid states. Callers either inflate the layout through one of the
 * two inflate methods or hand an existing view to bind. Every path ends in bind, which looks up
 * both children and throws a NullPointerException naming the first absent ID.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ChatBoxPaymentStatusBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout paymentStatusBarNotPaid;

  @NonNull
  public final LinearLayout paymentStatusBarPaid;

  private ChatBoxPaymentStatusBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout paymentStatusBarNotPaid, @NonNull LinearLayout paymentStatusBarPaid) {
    this.rootView = rootView;
    this.paymentStatusBarNotPaid = paymentStatusBarNotPaid;
    this.paymentStatusBarPaid = paymentStatusBarPaid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBoxPaymentStatusBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBoxPaymentStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is
    // always left to the explicit addView below, so attachToParent true with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.chat_box_payment_status_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBoxPaymentStatusBarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break out of this block, it names the view
    // that was missing.
    missingId: {
      id = R.id.paymentStatusBarNotPaid;
      LinearLayout paymentStatusBarNotPaid = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusBarNotPaid == null) {
        break missingId;
      }

      id = R.id.paymentStatusBarPaid;
      LinearLayout paymentStatusBarPaid = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusBarPaid == null) {
        break missingId;
      }

      return new ChatBoxPaymentStatusBarBinding((LinearLayout) rootView, paymentStatusBarNotPaid,
          paymentStatusBarPaid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
