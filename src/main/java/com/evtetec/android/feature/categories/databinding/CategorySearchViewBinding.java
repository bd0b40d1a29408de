/*
 * Binds the category_search_view layout, a LinearLayout root holding an ImageView deleteSearch, an
 * EditText searchEditText and a LinearLayout searchedCategoriesContainer. inflate creates the tree
 * and passes its root to bind. bind looks the three up by ID in that order and throws on the first
 * one absent, so a returned binding always has all fields set.
 */
package com.evtetec.android.feature.categories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.feature.categories.R;

public final class CategorySearchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteSearch;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final LinearLayout searchedCategoriesContainer;

  private CategorySearchViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView deleteSearch,
      @NonNull EditText searchEditText, @NonNull LinearLayout searchedCategoriesContainer) {
    this.rootView = rootView;
    this.deleteSearch = deleteSearch;
    this.searchEditText = searchEditText;
    this.searchedCategoriesContainer = searchedCategoriesContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategorySearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategorySearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the root is returned; attaching only happens when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.category_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategorySearchViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup so the exception after the block names whichever view
      // was not found.
      id = R.id.deleteSearch;
      ImageView deleteSearch = ViewBindings.findChildViewById(rootView, id);
      if (deleteSearch == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchedCategoriesContainer;
      LinearLayout searchedCategoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchedCategoriesContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new CategorySearchViewBinding((LinearLayout) rootView, deleteSearch, searchEditText,
          searchedCategoriesContainer);
    }
    // For instance, a layout without searchEditText stops at the second check and reports that
    // ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
