/*
 * Binds a layout that is inflated straight into a parent the caller supplies. inflate adds the
 * layout's views to parent and then binds parent itself, so getRoot returns the caller's view
 * group rather than a new root. bind looks up the notification view and the list by ID below that
 * root and throws, naming the first view it cannot find.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

/**
 * Holds payment_summary_widget, inflated into the payment summary widget: the order items and the running subscription notice.
 */
public final class PaymentSummaryWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FeedbackNotificationView orderFeedbackNotificationView;

  @NonNull
  public final RecyclerView orderRecyclerView;

  private PaymentSummaryWidgetBinding(@NonNull View rootView, @NonNull FeedbackNotificationView orderFeedbackNotificationView, @NonNull RecyclerView orderRecyclerView) {
    this.rootView = rootView;
    this.orderFeedbackNotificationView = orderFeedbackNotificationView;
    this.orderRecyclerView = orderRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSummaryWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this check fails early with a clear
    // message, before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflated views are added to parent, and the
    // returned view, which is parent itself, is not needed.
    inflater.inflate(R.layout.payment_summary_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentSummaryWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.orderFeedbackNotificationView;
      FeedbackNotificationView orderFeedbackNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (orderFeedbackNotificationView == null) {
        break missingId;
      }

      id = R.id.orderRecyclerView;
      RecyclerView orderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (orderRecyclerView == null) {
        break missingId;
      }

      return new PaymentSummaryWidgetBinding(rootView, orderFeedbackNotificationView, orderRecyclerView);
    }
    // id is the last ID assigned before the break, which is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
