/*
 * Binds the dominant_category_activity layout, which has the same shape as the categories layout
 * bound by CategoriesBinding: a BorderLinearLayout root with a CategorySearchView, a ListView, and
 * a FrameLayout empty container with its TextView. inflate creates the tree and hands its root to
 * bind, which checks the four children in a fixed order and throws on the first missing one.
 */
package com.evtetec.android.feature.categories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.BorderLinearLayout;
import com.evtetec.android.feature.categories.CategorySearchView;
import com.evtetec.android.feature.categories.R;

public final class DominantCategoryActivityBinding implements ViewBinding {
  @NonNull
  private final BorderLinearLayout rootView;

  @NonNull
  public final CategorySearchView categorySearchView;

  @NonNull
  public final FrameLayout empty;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ListView list;

  private DominantCategoryActivityBinding(@NonNull BorderLinearLayout rootView,
      @NonNull CategorySearchView categorySearchView, @NonNull FrameLayout empty,
      @NonNull TextView emptyText, @NonNull ListView list) {
    this.rootView = rootView;
    this.categorySearchView = categorySearchView;
    this.empty = empty;
    this.emptyText = emptyText;
    this.list = list;
  }

  @Override
  @NonNull
  public BorderLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DominantCategoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DominantCategoryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflater call so the layout root comes back rather than the parent;
    // attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.dominant_category_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DominantCategoryActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.categorySearchView;
      CategorySearchView categorySearchView = ViewBindings.findChildViewById(rootView, id);
      if (categorySearchView == null) {
        break missingId;
      }

      // The empty container and list use platform IDs from android.R, so the layout must declare
      // them as @android:id/empty and @android:id/list.
      id = android.R.id.empty;
      FrameLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast requires the layout root to be a BorderLinearLayout.
      return new DominantCategoryActivityBinding((BorderLinearLayout) rootView, categorySearchView,
          empty, emptyText, list);
    }
    // Example: with a missing list, id holds android.R.id.list and the message ends with the name
    // android:id/list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
