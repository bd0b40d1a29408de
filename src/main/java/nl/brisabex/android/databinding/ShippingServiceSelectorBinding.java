/*
 * Wraps a layout that needs no child references. The binding only keeps its root view after
 * checking that the root is present.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;

public final class ShippingServiceSelectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ShippingServiceSelectorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingServiceSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingServiceSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; addView attaches the view on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.shipping_service_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingServiceSelectorBinding bind(@NonNull View rootView) {
    // An explicit check is needed despite the @NonNull annotation, because the annotation alone
    // does not stop a null at run time. With no child lookups, this is the only guard.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is made, so any view type is accepted as the root.
    return new ShippingServiceSelectorBinding(rootView);
  }
}
