/*
 * Binds the categories layout, whose root is a BorderLinearLayout holding a CategorySearchView, a
 * ListView, and a FrameLayout empty container with its TextView. inflate creates the tree and
 * passes its root to bind, which resolves each child by ID in a fixed order and throws on the
 * first one absent.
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

public final class CategoriesBinding implements ViewBinding {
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

  private CategoriesBinding(@NonNull BorderLinearLayout rootView,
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
  public static CategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the returned view is the layout root; attachToParent then adds it
    // manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.categorySearchView;
      CategorySearchView categorySearchView = ViewBindings.findChildViewById(rootView, id);
      if (categorySearchView == null) {
        break missingId;
      }

      // The empty container and the list use platform IDs from android.R, so the layout must
      // declare them as @android:id/empty and @android:id/list rather than as module IDs.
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

      // All four children were found; the cast requires the layout root to be a
      // BorderLinearLayout.
      return new CategoriesBinding((BorderLinearLayout) rootView, categorySearchView, empty,
          emptyText, list);
    }
    // id holds the lookup that failed; for example, a missing emptyText gives a message ending in
    // that ID's package:id/emptyText name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
