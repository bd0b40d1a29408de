package nl.brisabex.android.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.address.R;

/**
 * Wraps a layout whose root is a LinearLayout. No children are bound, so bind only checks the root
 * for null and casts it. The inflate overloads both end in bind.
 */
public final class AddressListEmptySellerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AddressListEmptySellerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressListEmptySellerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is created without a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressListEmptySellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, not the parent. If attachToParent
    // is true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.address_list_empty_seller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressListEmptySellerBinding bind(@NonNull View rootView) {
    // Rejects a null root with the message rootView before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a LinearLayout throws ClassCastException at this cast.
    return new AddressListEmptySellerBinding((LinearLayout) rootView);
  }
}
