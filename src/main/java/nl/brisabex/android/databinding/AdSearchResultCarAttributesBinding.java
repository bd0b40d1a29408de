/*
 * Binds the ad_search_result_car_attributes layout, whose root is a LinearLayout with no child
 * views exposed, so the binding holds only that root.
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

public final class AdSearchResultCarAttributesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AdSearchResultCarAttributesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdSearchResultCarAttributesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdSearchResultCarAttributesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params; the view is
    // added to the parent afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.ad_search_result_car_attributes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdSearchResultCarAttributesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root view is not a LinearLayout.
    return new AdSearchResultCarAttributesBinding((LinearLayout) rootView);
  }
}
