/*
 * Wraps the category-and-title layout, which has no child views looked up by id, so the holder
 * carries only its LinearLayout root. inflate inflates the layout and optionally attaches it, then
 * bind wraps the root.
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

public final class SaleabilitySyiCategoryAndTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SaleabilitySyiCategoryAndTitleLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleabilitySyiCategoryAndTitleLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleabilitySyiCategoryAndTitleLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.saleability_syi_category_and_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleabilitySyiCategoryAndTitleLayoutBinding bind(@NonNull View rootView) {
    // With no lookups to fail, a null root would otherwise pass through the cast unnoticed, since
    // casting null never throws. This check makes null fail at once with the parameter's name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SaleabilitySyiCategoryAndTitleLayoutBinding((LinearLayout) rootView);
  }
}
