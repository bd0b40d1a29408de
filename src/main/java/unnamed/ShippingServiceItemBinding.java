/*
 * Holds the views of the shipping service item layout, under a ConstraintLayout root. Its ids and
 * layout come from ShippingLabelResources. Both inflate overloads end in bind. bind finds the
 * feedback view, carrier icon and five text views in a fixed order. It builds the binding only if
 * all seven are present, and otherwise throws, naming the missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtetec.android.core.designsystem.view.FeedbackNotificationView;

public final class ShippingServiceItemBinding implements hkg {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FeedbackNotificationView feedbackView;

  @NonNull
  public final ImageView serviceCarrierIcon;

  @NonNull
  public final TextView serviceDescription;

  @NonNull
  public final TextView serviceDisclaimer;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final TextView serviceOldPrice;

  @NonNull
  public final TextView servicePrice;

  /**
   * Private, so instances come only from bind, once all seven views have been found.
   */
  private ShippingServiceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FeedbackNotificationView feedbackView, @NonNull ImageView serviceCarrierIcon,
      @NonNull TextView serviceDescription, @NonNull TextView serviceDisclaimer,
      @NonNull TextView serviceName, @NonNull TextView serviceOldPrice,
      @NonNull TextView servicePrice) {
    this.rootView = rootView;
    this.feedbackView = feedbackView;
    this.serviceCarrierIcon = serviceCarrierIcon;
    this.serviceDescription = serviceDescription;
    this.serviceDisclaimer = serviceDisclaimer;
    this.serviceName = serviceName;
    this.serviceOldPrice = serviceOldPrice;
    this.servicePrice = servicePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, with attach false. The root is added below only
    // when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(ShippingLabelResources.layout.shipping_selector_shipping_service_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingServiceItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on failure it holds the id of the view that was missing.
    int id;
    // Any null lookup breaks to the throw after this block, so the later views are not searched.
    missingId: {
      id = ShippingLabelResources.id.feedbackView;
      FeedbackNotificationView feedbackView = ikg.findChildViewById(rootView, id);
      if (feedbackView == null) {
        break missingId;
      }

      id = ShippingLabelResources.id.serviceCarrierIcon;
      ImageView serviceCarrierIcon = ikg.findChildViewById(rootView, id);
      if (serviceCarrierIcon == null) {
        break missingId;
      }

      id = ShippingLabelResources.id.serviceDescription;
      TextView serviceDescription = ikg.findChildViewById(rootView, id);
      if (serviceDescription == null) {
        break missingId;
      }

      id = ShippingLabelResources.id.serviceDisclaimer;
      TextView serviceDisclaimer = ikg.findChildViewById(rootView, id);
      if (serviceDisclaimer == null) {
        break missingId;
      }

      id = ShippingLabelResources.id.serviceName;
      TextView serviceName = ikg.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = ShippingLabelResources.id.serviceOldPrice;
      TextView serviceOldPrice = ikg.findChildViewById(rootView, id);
      if (serviceOldPrice == null) {
        break missingId;
      }

      id = ShippingLabelResources.id.servicePrice;
      TextView servicePrice = ikg.findChildViewById(rootView, id);
      if (servicePrice == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ShippingServiceItemBinding((ConstraintLayout) rootView, feedbackView,
          serviceCarrierIcon, serviceDescription, serviceDisclaimer, serviceName, serviceOldPrice,
          servicePrice);
    }
    // Converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
