/*
 * Binds payment_methods_widget by inflating it straight into a container supplied by the caller,
 * so that container becomes the binding's root. Its feedback notification view and the
 * LinearLayout for payment methods are then found by id among the container's descendants. Only
 * the two-argument inflate exists, so there is no way to inflate the layout detached.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

/**
 * Holds payment_methods_widget, inflated into the payment methods widget: the list of methods and the one-click notice.
 */
public final class PaymentMethodsWidgetBinding implements ViewBinding {
  /**
   * Typed as plain View and never cast, because it is whatever container the layout was inflated
   * into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FeedbackNotificationView paymentFeedbackNotificationView;

  @NonNull
  public final LinearLayout paymentsMethodsContainer;

  private PaymentMethodsWidgetBinding(@NonNull View rootView, @NonNull FeedbackNotificationView paymentFeedbackNotificationView, @NonNull LinearLayout paymentsMethodsContainer) {
    this.rootView = rootView;
    this.paymentFeedbackNotificationView = paymentFeedbackNotificationView;
    this.paymentsMethodsContainer = paymentsMethodsContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is attached to parent and parent becomes the root, so null is rejected before any
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attachToRoot argument, LayoutInflater attaches the inflated
    // views to parent.
    inflater.inflate(R.layout.payment_methods_widget, parent);
    // Binds parent, not the inflated view, so the lookups search all of parent's descendants and
    // getRoot returns parent.
    return bind(parent);
  }

  @NonNull
  public static PaymentMethodsWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.paymentFeedbackNotificationView;
      FeedbackNotificationView paymentFeedbackNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (paymentFeedbackNotificationView == null) {
        break missingId;
      }

      id = R.id.paymentsMethodsContainer;
      LinearLayout paymentsMethodsContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentsMethodsContainer == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so any View type passed to bind is accepted as
      // root.
      return new PaymentMethodsWidgetBinding(rootView, paymentFeedbackNotificationView, paymentsMethodsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
