/*
 * Holds the three text views of one payment row, item_payment, so callers use them as fields
 * instead of looking each one up. inflate builds the row from the layout and passes it to bind.
 * bind finds title, subtitle and value under the root, in that order, and returns a binding
 * holding all three, or throws naming the first one it could not find.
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

/** View binding for item_payment: the views the code looks up in it. */
public final class ItemPaymentBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final TextView title;
  @NonNull
  public final TextView subtitle;
  @NonNull
  public final TextView value;
  private ItemPaymentBinding(@NonNull View rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView value) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.value = value;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row itself rather than the parent, while the parent
    // still supplies layout parameters; the code below attaches the row by hand when asked.
    View root = inflater.inflate(R.layout.item_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ItemPaymentBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID looked up, so after a break it is the one not found: with title found
    // and subtitle missing, the message names subtitle.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }
      return new ItemPaymentBinding(rootView, title, subtitle, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
