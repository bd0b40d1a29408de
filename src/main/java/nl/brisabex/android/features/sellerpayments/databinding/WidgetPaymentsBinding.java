/*
 * Binds widget_payments: a RecyclerView of days and an emptyMessage text view. inflate builds the
 * widget from its layout and hands the root to bind. bind looks up daysRecyclerView and then
 * emptyMessage and returns the binding when both exist; otherwise it throws with the resource name
 * of the first one missing.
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

/** View binding for widget_payments: the views the code looks up in it. */
public final class WidgetPaymentsBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final RecyclerView daysRecyclerView;
  @NonNull
  public final TextView emptyMessage;
  private WidgetPaymentsBinding(@NonNull View rootView, @NonNull RecyclerView daysRecyclerView, @NonNull TextView emptyMessage) {
    this.rootView = rootView;
    this.daysRecyclerView = daysRecyclerView;
    this.emptyMessage = emptyMessage;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  @NonNull
  public static WidgetPaymentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the widget's root rather than the parent; that root
    // is what bind searches and what getRoot later returns.
    View root = inflater.inflate(R.layout.widget_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static WidgetPaymentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.daysRecyclerView;
      // findChildViewById is generic, so the match is cast to RecyclerView here; the order of
      // lookups only decides which missing view is reported first.
      RecyclerView daysRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (daysRecyclerView == null) {
        break missingId;
      }
      id = R.id.emptyMessage;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }
      return new WidgetPaymentsBinding(rootView, daysRecyclerView, emptyMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
