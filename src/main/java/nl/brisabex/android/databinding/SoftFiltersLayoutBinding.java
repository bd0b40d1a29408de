/*
 * Wraps a layout whose LinearLayout root is the only view it exposes. There are no child lookups,
 * just a null check and a cast.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;

public final class SoftFiltersLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SoftFiltersLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoftFiltersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoftFiltersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflation detached. addView attaches the view on request and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.soft_filters_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoftFiltersLayoutBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message "rootView" before the cast. Without this check,
    // casting null would succeed and a null root would pass through silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root that is not a LinearLayout throws ClassCastException here.
    return new SoftFiltersLayoutBinding((LinearLayout) rootView);
  }
}
