/*
 * Binds the dispute_intro layout: a ConstraintLayout root with an action block view, an action
 * button, an included toolbar and a payment icon. The toolbar is not exposed as a raw view.
 * Instead, bind finds its root by ID, hands it to ObpToolbarBinding.bind and stores that nested
 * binding. Lookups run in field order, and the first absent ID is reported in the thrown
 * exception.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class DisputeIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View disputeIntroActionBlock;

  @NonNull
  public final Button disputeIntroActionButton;

  /**
   * Nested binding for the included toolbar, built from the view with ID obpToolbarLayout rather
   * than kept as a single widget reference.
   */
  @NonNull
  public final ObpToolbarBinding obpToolbarLayout;

  @NonNull
  public final ImageView paymentOnBoardingIcon;

  private DisputeIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull View disputeIntroActionBlock, @NonNull Button disputeIntroActionButton,
      @NonNull ObpToolbarBinding obpToolbarLayout, @NonNull ImageView paymentOnBoardingIcon) {
    this.rootView = rootView;
    this.disputeIntroActionBlock = disputeIntroActionBlock;
    this.disputeIntroActionButton = disputeIntroActionButton;
    this.obpToolbarLayout = obpToolbarLayout;
    this.paymentOnBoardingIcon = paymentOnBoardingIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisputeIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisputeIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dispute_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisputeIntroBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view reports its own ID.
    int id;
    missingId: {
      id = R.id.disputeIntroActionBlock;
      View disputeIntroActionBlock = ViewBindings.findChildViewById(rootView, id);
      if (disputeIntroActionBlock == null) {
        break missingId;
      }

      id = R.id.disputeIntroActionButton;
      Button disputeIntroActionButton = ViewBindings.findChildViewById(rootView, id);
      if (disputeIntroActionButton == null) {
        break missingId;
      }

      id = R.id.obpToolbarLayout;
      // Fetched as a plain View because it is only needed as the root handed to the nested bind
      // call below.
      View obpToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (obpToolbarLayout == null) {
        break missingId;
      }
      // This runs before the paymentOnBoardingIcon lookup. The nested binding is therefore built
      // even if the icon then turns out to be missing and this method throws.
      ObpToolbarBinding binding_obpToolbarLayout = ObpToolbarBinding.bind(obpToolbarLayout);

      id = R.id.paymentOnBoardingIcon;
      ImageView paymentOnBoardingIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentOnBoardingIcon == null) {
        break missingId;
      }

      // Example: if all four lookups succeed, the result holds three direct view references plus
      // one ObpToolbarBinding in place of a toolbar view.
      return new DisputeIntroBinding((ConstraintLayout) rootView, disputeIntroActionBlock,
          disputeIntroActionButton, binding_obpToolbarLayout, paymentOnBoardingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
