/*
 * Binds widget_months: a RecyclerView of months and the emptyMessage text view beside it. inflate
 * builds the widget from its layout and hands the root to bind. bind looks up monthsRecyclerView
 * and then emptyMessage and returns the binding only when it finds both; otherwise it throws with
 * the resource name of the first one missing.
 */
package nl.brisabex.android.features.sellerpayments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.features.sellerpayments.R;

/** View binding for widget_months: the views the code looks up in it. */
public final class WidgetMonthsBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final RecyclerView monthsRecyclerView;
  @NonNull
  public final TextView emptyMessage;
  private WidgetMonthsBinding(@NonNull View rootView, @NonNull RecyclerView monthsRecyclerView, @NonNull TextView emptyMessage) {
    this.rootView = rootView;
    this.monthsRecyclerView = monthsRecyclerView;
    this.emptyMessage = emptyMessage;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  @NonNull
  public static WidgetMonthsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result the widget's root instead of the parent; the parent only lends layout
    // parameters until addView attaches the root below.
    View root = inflater.inflate(R.layout.widget_months, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static WidgetMonthsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.monthsRecyclerView;
      RecyclerView monthsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (monthsRecyclerView == null) {
        break missingId;
      }
      id = R.id.emptyMessage;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }
      return new WidgetMonthsBinding(rootView, monthsRecyclerView, emptyMessage);
    }
    // id is still the ID whose lookup failed: if monthsRecyclerView is found but emptyMessage is
    // not, this names emptyMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
