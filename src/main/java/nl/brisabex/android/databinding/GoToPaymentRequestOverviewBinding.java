/*
 * Binds go_to_payment_request_overview. The LinearLayout root also serves as the
 * gotoPaymentRequestOverview field, and one TextView is looked up by id beneath it. Both inflate
 * paths end in bind, which returns a binding only when that text view exists.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.R;

public final class GoToPaymentRequestOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout gotoPaymentRequestOverview;

  @NonNull
  public final TextView goToOverviewTextView;

  private GoToPaymentRequestOverviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout gotoPaymentRequestOverview, @NonNull TextView goToOverviewTextView) {
    this.rootView = rootView;
    this.gotoPaymentRequestOverview = gotoPaymentRequestOverview;
    this.goToOverviewTextView = goToOverviewTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoToPaymentRequestOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoToPaymentRequestOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate so the LinearLayout root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.go_to_payment_request_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoToPaymentRequestOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This field is the root itself, so it is taken by cast rather than by lookup; a root that
      // is not a LinearLayout fails here before any search.
      LinearLayout gotoPaymentRequestOverview = (LinearLayout) rootView;

      id = R.id.goToOverviewTextView;
      // Null when no descendant has this id. That is the only way to reach the exception below.
      TextView goToOverviewTextView = ViewBindings.findChildViewById(rootView, id);
      if (goToOverviewTextView == null) {
        break missingId;
      }

      return new GoToPaymentRequestOverviewBinding((LinearLayout) rootView, gotoPaymentRequestOverview, goToOverviewTextView);
    }
    // The message ends in id/goToOverviewTextView, since that is the only id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
