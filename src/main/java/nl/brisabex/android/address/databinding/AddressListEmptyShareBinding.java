package nl.brisabex.android.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.address.R;

/**
 * Wraps a layout made of a single TextView root and binds no child views. Both inflate overloads
 * inflate that layout and pass the result to bind, which null-checks and casts the root.
 */
public final class AddressListEmptyShareBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private AddressListEmptyShareBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressListEmptyShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressListEmptyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than the parent. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.address_list_empty_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressListEmptyShareBinding bind(@NonNull View rootView) {
    // Throws with the message rootView when no view is given, ahead of the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a TextView.
    return new AddressListEmptyShareBinding((TextView) rootView);
  }
}
