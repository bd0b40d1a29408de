/*
 * Binds the views of the new_syi_shipping_layout layout, whose root LinearLayout also serves as
 * the shipping container. inflate creates the layout and passes its root to bind. bind finds the
 * hint text and the shipping text below the root. It returns a holder with final fields, or throws
 * naming the first id it could not find.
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

public final class NewSyiShippingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, since bind takes the container from the root instead of
   * searching for it.
   */
  @NonNull
  public final LinearLayout shippingContainer;

  @NonNull
  public final TextView shippingHintText;

  @NonNull
  public final TextView shippingText;

  private NewSyiShippingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shippingContainer, @NonNull TextView shippingHintText,
      @NonNull TextView shippingText) {
    this.rootView = rootView;
    this.shippingContainer = shippingContainer;
    this.shippingHintText = shippingHintText;
    this.shippingText = shippingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiShippingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiShippingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below, and attachToParent set to
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.new_syi_shipping_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiShippingLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with the id of that view for the error below.
    int id;
    missingId: {
      // The root itself is the container, so it is cast rather than looked up. A root that is not
      // a LinearLayout gives a ClassCastException.
      LinearLayout shippingContainer = (LinearLayout) rootView;

      id = R.id.shippingHintText;
      TextView shippingHintText = ViewBindings.findChildViewById(rootView, id);
      if (shippingHintText == null) {
        break missingId;
      }

      id = R.id.shippingText;
      TextView shippingText = ViewBindings.findChildViewById(rootView, id);
      if (shippingText == null) {
        break missingId;
      }

      return new NewSyiShippingLayoutBinding((LinearLayout) rootView, shippingContainer,
          shippingHintText, shippingText);
    }
    // id still holds the value set just before the failed lookup. A missing shipping text
    // therefore reports the shippingText resource name, not the hint text's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
