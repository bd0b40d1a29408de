/*
 * Binds the l1_category_bucket_list_item layout to typed fields: a ConstraintLayout root holding a
 * category name TextView and a RecyclerView. Both inflate overloads inflate the layout and pass
 * the root to bind, which finds each child and wraps the references in a new instance.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class L1CategoryBucketListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final RecyclerView subCategoryListView;

  private L1CategoryBucketListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryName, @NonNull RecyclerView subCategoryListView) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.subCategoryListView = subCategoryListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static L1CategoryBucketListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static L1CategoryBucketListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from parent.
    // The view is added afterwards only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.l1_category_bucket_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static L1CategoryBucketListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order and the first missing id ends the block. So if categoryName is
    // missing, the thrown message names it and subCategoryListView is never checked.
    missingId: {
      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.subCategoryListView;
      RecyclerView subCategoryListView = ViewBindings.findChildViewById(rootView, id);
      if (subCategoryListView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new L1CategoryBucketListItemBinding((ConstraintLayout) rootView, categoryName,
          subCategoryListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
