/*
 * Binds the header of the payments list, item_payments_header, and gives callers its date and
 * totalValue text views as fields. inflate creates the header from the layout and passes it to
 * bind. bind looks up date and then totalValue under the root, and if either is absent it throws,
 * naming the first one not found.
 */
package nl.brisabex.android.features.sellerpayments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.features.sellerpayments.R;

/** View binding for item_payments_header: the views the code looks up in it. */
public final class ItemPaymentsHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final TextView date;
  @NonNull
  public final TextView totalValue;
  private ItemPaymentsHeaderBinding(@NonNull View rootView, @NonNull TextView date, @NonNull TextView totalValue) {
    this.rootView = rootView;
    this.date = date;
    this.totalValue = totalValue;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  @NonNull
  public static ItemPaymentsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the header view itself and only borrows the
    // parent's layout parameters; the code below adds it to the parent when asked.
    View root = inflater.inflate(R.layout.item_payments_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ItemPaymentsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error; id then holds the ID
    // that was not found.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }
      id = R.id.totalValue;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }
      return new ItemPaymentsHeaderBinding(rootView, date, totalValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
