/*
 * View binding for a trade-in car-details layout. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up the license-plate input and a feedback notification view by
 * ID and wraps them together with the root. If either child is missing, bind throws a
 * NullPointerException naming that view's resource, so a layout change that drops or renames
 * either ID fails at binding time.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtetec.android.core.designsystem.view.FeedbackNotificationView;
import com.evtetec.android.core.designsystem.view.input.HzLicensePlateEditText;

public final class TradeInCarDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HzLicensePlateEditText editLicensePlate;

  @NonNull
  public final FeedbackNotificationView viewCarDetails;

  private TradeInCarDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HzLicensePlateEditText editLicensePlate,
      @NonNull FeedbackNotificationView viewCarDetails) {
    this.rootView = rootView;
    this.editLicensePlate = editLicensePlate;
    this.viewCarDetails = viewCarDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeInCarDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeInCarDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and is added by hand only when attachToParent is
    // true. In that case parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.vip_asq_trade_in_car_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeInCarDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the ID of the first missing one is reported.
    int id;
    // Each step stores its ID in id before searching, so breaking out of the labelled block leaves
    // the ID of the first view that was not found.
    missingId: {
      id = R.id.editLicensePlate;
      HzLicensePlateEditText editLicensePlate = ViewBindings.findChildViewById(rootView, id);
      if (editLicensePlate == null) {
        break missingId;
      }

      id = R.id.viewCarDetails;
      FeedbackNotificationView viewCarDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewCarDetails == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new TradeInCarDetailsBinding((ConstraintLayout) rootView, editLicensePlate,
          viewCarDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
