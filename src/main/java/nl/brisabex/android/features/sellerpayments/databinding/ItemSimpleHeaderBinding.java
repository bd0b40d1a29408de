/*
 * Binds item_simple_header, a header with the single label headerViewLabel. inflate builds the
 * view from the layout and passes it to bind, which finds the label under the root and returns the
 * binding, or throws with the label's resource name.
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

/** View binding for item_simple_header: the views the code looks up in it. */
public final class ItemSimpleHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final TextView headerViewLabel;
  private ItemSimpleHeaderBinding(@NonNull View rootView, @NonNull TextView headerViewLabel) {
    this.rootView = rootView;
    this.headerViewLabel = headerViewLabel;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  @NonNull
  public static ItemSimpleHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated header rather than the parent; when
    // attaching is wanted, the addView below does it.
    View root = inflater.inflate(R.layout.item_simple_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ItemSimpleHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerViewLabel;
      TextView headerViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerViewLabel == null) {
        break missingId;
      }
      return new ItemSimpleHeaderBinding(rootView, headerViewLabel);
    }
    // Reached only when the lookup breaks out; the resource name of id makes the message say which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
