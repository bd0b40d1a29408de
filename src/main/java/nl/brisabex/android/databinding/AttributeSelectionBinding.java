/*
 * Wraps a layout with a LinearLayout root and no bound child views, so the binding only gives
 * typed access to the root. inflate creates it detached, optionally adds it to parent, and bind
 * checks for null and casts.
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

public final class AttributeSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AttributeSelectionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttributeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttributeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attribute_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttributeSelectionBinding bind(@NonNull View rootView) {
    // A null view is rejected here, since casting null would otherwise succeed and store null as
    // the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the given root is not a LinearLayout.
    return new AttributeSelectionBinding((LinearLayout) rootView);
  }
}
