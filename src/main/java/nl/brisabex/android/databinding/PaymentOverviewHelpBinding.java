/*
 * Binds the payment_overview_help layout, a ConstraintLayout root holding an explanation text, an
 * icon and a title. inflate creates the tree and passes it to bind. bind finds the three children
 * in the order explanation, icon, title, and a missing one is reported by resource name in a
 * NullPointerException. The root is exposed both by getRoot and as the public
 * paymentOverviewHelpLayout.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class PaymentOverviewHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoExplanation;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final ConstraintLayout paymentOverviewHelpLayout;

  private PaymentOverviewHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoExplanation, @NonNull ImageView infoIcon, @NonNull TextView infoTitle,
      @NonNull ConstraintLayout paymentOverviewHelpLayout) {
    this.rootView = rootView;
    this.infoExplanation = infoExplanation;
    this.infoIcon = infoIcon;
    this.infoTitle = infoTitle;
    this.paymentOverviewHelpLayout = paymentOverviewHelpLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOverviewHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOverviewHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only contributes layout params. A true attachToParent
    // then calls addView on it, so the parent must be non-null.
    View root = inflater.inflate(R.layout.payment_overview_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOverviewHelpBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id, so a missing child view can be named.
    int id;
    missingId: {
      id = R.id.infoExplanation;
      // The first child that cannot be found stops the search. If infoExplanation is absent,
      // infoIcon and infoTitle are never looked up.
      TextView infoExplanation = ViewBindings.findChildViewById(rootView, id);
      if (infoExplanation == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.infoTitle;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      // This cast is reached only after all three children exist. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout paymentOverviewHelpLayout = (ConstraintLayout) rootView;

      return new PaymentOverviewHelpBinding((ConstraintLayout) rootView, infoExplanation, infoIcon,
          infoTitle, paymentOverviewHelpLayout);
    }
    // id holds the last lookup tried when the block was left by a break, so the message names that
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
