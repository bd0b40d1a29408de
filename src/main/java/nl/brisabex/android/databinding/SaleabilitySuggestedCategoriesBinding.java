/*
 * Binds the suggested categories layout, whose LinearLayout root wraps one inner LinearLayout
 * container found by id. inflate produces the root and bind wraps it. Besides the root, only the
 * container is held, and bind throws naming the container's resource if it cannot be found.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class SaleabilitySuggestedCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout suggestedCategoriesContainer;

  private SaleabilitySuggestedCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout suggestedCategoriesContainer) {
    this.rootView = rootView;
    this.suggestedCategoriesContainer = suggestedCategoriesContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleabilitySuggestedCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleabilitySuggestedCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout parameters from parent.
    // addView then attaches it only when attachToParent is set, which needs a non-null parent.
    View root = inflater.inflate(R.layout.saleability_suggested_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleabilitySuggestedCategoriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.suggested_categories_container;
      // The target type is inferred from this assignment, so a view with this id of a type other
      // than LinearLayout fails with a ClassCastException here instead of reaching the null check.
      LinearLayout suggestedCategoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (suggestedCategoriesContainer == null) {
        break missingId;
      }

      return new SaleabilitySuggestedCategoriesBinding((LinearLayout) rootView,
          suggestedCategoriesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
