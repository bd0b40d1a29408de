/*
 * Binds a layout by its LinearLayout root alone and exposes no child views, so callers reach its
 * contents only through getRoot. inflate builds the layout and calls bind, which checks for null
 * and casts the root.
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

public final class SyiCategoryAndTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SyiCategoryAndTitleLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyiCategoryAndTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyiCategoryAndTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the return value is the inflated layout. attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.syi_category_and_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyiCategoryAndTitleLayoutBinding bind(@NonNull View rootView) {
    // Null throws with the parameter name, while a non-null root that is not a LinearLayout throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SyiCategoryAndTitleLayoutBinding((LinearLayout) rootView);
  }
}
