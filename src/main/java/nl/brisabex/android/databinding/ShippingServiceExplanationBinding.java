/*
 * Binds an explanation layout with a ConstraintLayout root and one required icon, either by
 * inflating it or by wrapping an existing view.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ShippingServiceExplanationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView shippingExplanationIcon;

  private ShippingServiceExplanationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView shippingExplanationIcon) {
    this.rootView = rootView;
    this.shippingExplanationIcon = shippingExplanationIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingServiceExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, returning a detached view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingServiceExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. The optional addView below does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.shipping_service_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingServiceExplanationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shippingExplanationIcon;
      // If the icon is missing, id is left at R.id.shippingExplanationIcon, the only name this
      // bind can report.
      ImageView shippingExplanationIcon = ViewBindings.findChildViewById(rootView, id);
      if (shippingExplanationIcon == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ShippingServiceExplanationBinding((ConstraintLayout) rootView,
          shippingExplanationIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
