/*
 * Gives typed access to the escrow_payment_request_card_view layout. Its CardView root is exposed
 * both by getRoot and as escrowPaymentRequestTypeView, and one help-link TextView is found by ID.
 * inflate passes the new view to bind, which builds the object.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class EscrowPaymentRequestCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView escrowHelpLink;

  /**
   * Same object as rootView. bind fills it by casting the root, because lookups search only below
   * it.
   */
  @NonNull
  public final CardView escrowPaymentRequestTypeView;

  private EscrowPaymentRequestCardViewBinding(@NonNull CardView rootView,
      @NonNull TextView escrowHelpLink, @NonNull CardView escrowPaymentRequestTypeView) {
    this.rootView = rootView;
    this.escrowHelpLink = escrowHelpLink;
    this.escrowPaymentRequestTypeView = escrowPaymentRequestTypeView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EscrowPaymentRequestCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EscrowPaymentRequestCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; a true attachToParent needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.escrow_payment_request_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EscrowPaymentRequestCardViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.escrowHelpLink;
      TextView escrowHelpLink = ViewBindings.findChildViewById(rootView, id);
      if (escrowHelpLink == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, after the help link was
      // already found.
      CardView escrowPaymentRequestTypeView = (CardView) rootView;

      return new EscrowPaymentRequestCardViewBinding((CardView) rootView, escrowHelpLink,
          escrowPaymentRequestTypeView);
    }
    // Only one lookup can fail, so the message always names escrowHelpLink.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
