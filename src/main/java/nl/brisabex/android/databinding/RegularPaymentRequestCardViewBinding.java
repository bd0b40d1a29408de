/*
 * Wraps the regular_payment_request_card_view layout, whose only bound view is the CardView at its
 * root. bind therefore looks up no children and can never report a missing id. inflate builds the
 * tree and hands its root to bind.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import nl.brisabex.android.R;

public final class RegularPaymentRequestCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same CardView object as rootView, because bind casts the root once and passes it for both.
   */
  @NonNull
  public final CardView regularPaymentRequestTypeView;

  private RegularPaymentRequestCardViewBinding(@NonNull CardView rootView,
      @NonNull CardView regularPaymentRequestTypeView) {
    this.rootView = rootView;
    this.regularPaymentRequestTypeView = regularPaymentRequestTypeView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegularPaymentRequestCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegularPaymentRequestCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.regular_payment_request_card_view, parent, false);
    // Passing true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegularPaymentRequestCardViewBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView". A root that
    // is not a CardView passes this check and fails at the cast below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    CardView regularPaymentRequestTypeView = (CardView) rootView;

    return new RegularPaymentRequestCardViewBinding((CardView) rootView,
        regularPaymentRequestTypeView);
  }
}
