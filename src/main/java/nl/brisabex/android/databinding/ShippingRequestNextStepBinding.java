/*
 * Binds the shipping_request_next_step layout: a FrameLayout root with an icon, a label, an
 * explanation text, a divider and a right-side indicator image. It is used on its own through
 * inflate and also nested, because ShippingRequestBinding.bind calls this bind on an included
 * view. bind looks up the five children by ID, throws on the first one that is absent, and
 * otherwise passes them to the private constructor, which stores them in final fields.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ShippingRequestNextStepBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView nextStepExplanation;

  @NonNull
  public final ImageView nextStepIcon;

  @NonNull
  public final TextView nextStepLabel;

  /**
   * This field is typed as a plain View, so bind accepts any view class that has this ID.
   */
  @NonNull
  public final View shippingActionDivider;

  @NonNull
  public final ImageView shippingActionRightIndicator;

  private ShippingRequestNextStepBinding(@NonNull FrameLayout rootView,
      @NonNull TextView nextStepExplanation, @NonNull ImageView nextStepIcon,
      @NonNull TextView nextStepLabel, @NonNull View shippingActionDivider,
      @NonNull ImageView shippingActionRightIndicator) {
    this.rootView = rootView;
    this.nextStepExplanation = nextStepExplanation;
    this.nextStepIcon = nextStepIcon;
    this.nextStepLabel = nextStepLabel;
    this.shippingActionDivider = shippingActionDivider;
    this.shippingActionRightIndicator = shippingActionRightIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingRequestNextStepBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so the error path reports the exact missing view. For example, if
    // both the label and the divider are absent, only nextStepLabel is reported, because its check
    // runs earlier.
    missingId: {
      id = R.id.nextStepExplanation;
      TextView nextStepExplanation = ViewBindings.findChildViewById(rootView, id);
      if (nextStepExplanation == null) {
        break missingId;
      }

      id = R.id.nextStepIcon;
      ImageView nextStepIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextStepIcon == null) {
        break missingId;
      }

      id = R.id.nextStepLabel;
      TextView nextStepLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextStepLabel == null) {
        break missingId;
      }

      id = R.id.shippingActionDivider;
      View shippingActionDivider = ViewBindings.findChildViewById(rootView, id);
      if (shippingActionDivider == null) {
        break missingId;
      }

      id = R.id.shippingActionRightIndicator;
      ImageView shippingActionRightIndicator = ViewBindings.findChildViewById(rootView, id);
      if (shippingActionRightIndicator == null) {
        break missingId;
      }

      // When this binding is nested, the view handed in by ShippingRequestBinding must itself be a
      // FrameLayout, or this cast throws ClassCastException.
      return new ShippingRequestNextStepBinding((FrameLayout) rootView, nextStepExplanation,
          nextStepIcon, nextStepLabel, shippingActionDivider, shippingActionRightIndicator);
    }
    // The message is built from the resource name, not the integer ID. Resolving that name uses
    // the resources of the view that was passed in.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShippingRequestNextStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingRequestNextStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, and attached afterwards only through
    // addView. With the one-argument overload, parent is null and no attaching happens.
    View root = inflater.inflate(R.layout.shipping_request_next_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
