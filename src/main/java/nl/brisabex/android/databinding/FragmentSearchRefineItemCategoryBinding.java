/*
 * Binds the fragment_search_refine_item_category layout, whose root is itself a DeprecatedHzHub,
 * so there are no child lookups. bind casts the given view and stores it twice, as the root and as
 * hubSearchRefineItemCategory.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.core.designsystem.view.DeprecatedHzHub;

import nl.brisabex.android.R;

public final class FragmentSearchRefineItemCategoryBinding implements ViewBinding {
  @NonNull
  private final DeprecatedHzHub rootView;

  @NonNull
  public final DeprecatedHzHub hubSearchRefineItemCategory;

  private FragmentSearchRefineItemCategoryBinding(@NonNull DeprecatedHzHub rootView,
      @NonNull DeprecatedHzHub hubSearchRefineItemCategory) {
    this.rootView = rootView;
    this.hubSearchRefineItemCategory = hubSearchRefineItemCategory;
  }

  @Override
  @NonNull
  public DeprecatedHzHub getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchRefineItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchRefineItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_refine_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchRefineItemCategoryBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so without this check a null view would end up stored in both
    // fields; instead it throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The hub is the root view itself, so this field and getRoot() return the same object; a view
    // of another type throws ClassCastException here.
    DeprecatedHzHub hubSearchRefineItemCategory = (DeprecatedHzHub) rootView;

    return new FragmentSearchRefineItemCategoryBinding((DeprecatedHzHub) rootView,
        hubSearchRefineItemCategory);
  }
}
