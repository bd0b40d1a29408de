/*
 * Binds the category_list_item row layout: a LinearLayout root holding an icon, a radio button, a
 * textLayout container and two TextViews. inflate creates the tree and passes its root to bind.
 * bind resolves five children by ID and treats the root itself as outerLayout, throwing on the
 * first child not found.
 */
package com.evtetec.android.feature.categories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.feature.categories.R;

public final class CategoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final RadioButton categoryRadioButton;

  @NonNull
  public final LinearLayout outerLayout;

  @NonNull
  public final TextView parentCategoryName;

  @NonNull
  public final LinearLayout textLayout;

  private CategoryListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView categoryIcon,
      @NonNull TextView categoryName, @NonNull RadioButton categoryRadioButton,
      @NonNull LinearLayout outerLayout, @NonNull TextView parentCategoryName,
      @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
    this.categoryRadioButton = categoryRadioButton;
    this.outerLayout = outerLayout;
    this.parentCategoryName = parentCategoryName;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call so the row root, not the parent, is returned;
    // attachToParent adds it afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.category_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.categoryIcon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.categoryRadioButton;
      RadioButton categoryRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryRadioButton == null) {
        break missingId;
      }

      // The outer layout is the root view itself, so it is taken by cast instead of searched for;
      // it and rootView refer to the same object.
      LinearLayout outerLayout = (LinearLayout) rootView;

      // This lookup runs after the cast, so a root that is not a LinearLayout fails with
      // ClassCastException before parentCategoryName and textLayout are checked.
      id = R.id.parentCategoryName;
      TextView parentCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (parentCategoryName == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      return new CategoryListItemBinding((LinearLayout) rootView, categoryIcon, categoryName,
          categoryRadioButton, outerLayout, parentCategoryName, textLayout);
    }
    // Example: if the icon, name and radio button exist but textLayout is absent, id holds
    // R.id.textLayout here and the exception message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
