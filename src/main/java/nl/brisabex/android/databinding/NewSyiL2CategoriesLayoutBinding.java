/*
 * Binds new_syi_l2_categories_layout, a BorderRelativeLayout root that holds a CategorySearchView
 * and a RecyclerView. Callers inflate the layout or bind a view they already have; either way bind
 * finds both children and returns a binding, or throws with the resource name of the first missing
 * id.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.BorderRelativeLayout;

import nl.brisabex.android.R;
import nl.brisabex.android.features.placing.syi.syi.newsyi.categories.CategorySearchView;

public final class NewSyiL2CategoriesLayoutBinding implements ViewBinding {
  @NonNull
  private final BorderRelativeLayout rootView;

  @NonNull
  public final CategorySearchView categorySearchView;

  /**
   * Only the reference is kept; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView l2CategoriesRecyclerView;

  private NewSyiL2CategoriesLayoutBinding(@NonNull BorderRelativeLayout rootView,
      @NonNull CategorySearchView categorySearchView,
      @NonNull RecyclerView l2CategoriesRecyclerView) {
    this.rootView = rootView;
    this.categorySearchView = categorySearchView;
    this.l2CategoriesRecyclerView = l2CategoriesRecyclerView;
  }

  @Override
  @NonNull
  public BorderRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiL2CategoriesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiL2CategoriesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here, with addView below, means bind always receives the inflated root and never
    // the parent.
    View root = inflater.inflate(R.layout.new_syi_l2_categories_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiL2CategoriesLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search view is checked first, so if both children are missing the error names
      // categorySearchView.
      id = R.id.categorySearchView;
      CategorySearchView categorySearchView = ViewBindings.findChildViewById(rootView, id);
      if (categorySearchView == null) {
        break missingId;
      }

      id = R.id.l2CategoriesRecyclerView;
      RecyclerView l2CategoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (l2CategoriesRecyclerView == null) {
        break missingId;
      }

      // The cast runs after both lookups succeed and throws ClassCastException if the root is not
      // a BorderRelativeLayout.
      return new NewSyiL2CategoriesLayoutBinding((BorderRelativeLayout) rootView,
          categorySearchView, l2CategoriesRecyclerView);
    }
    // id still holds the failed lookup's id here, because every break happens right after that id
    // is assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
