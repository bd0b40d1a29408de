/*
 * Binds the categories_recently_used_header layout, a LinearLayout root holding two header
 * TextViews and a LinearLayout container. inflate builds the tree and hands its root to bind. bind
 * looks up allCategoriesHeader, recentCategoriesContainer and recentCategoriesHeader in that
 * order, then either returns a binding with all three set or throws naming the first one missing.
 */
package com.evtetec.android.feature.categories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.feature.categories.R;

public final class CategoriesRecentlyUsedHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allCategoriesHeader;

  @NonNull
  public final LinearLayout recentCategoriesContainer;

  @NonNull
  public final TextView recentCategoriesHeader;

  private CategoriesRecentlyUsedHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allCategoriesHeader, @NonNull LinearLayout recentCategoriesContainer,
      @NonNull TextView recentCategoriesHeader) {
    this.rootView = rootView;
    this.allCategoriesHeader = allCategoriesHeader;
    this.recentCategoriesContainer = recentCategoriesContainer;
    this.recentCategoriesHeader = recentCategoriesHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesRecentlyUsedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoriesRecentlyUsedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but attach false gives the root layout params from the parent while
    // returning the root itself; it is added by hand only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.categories_recently_used_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesRecentlyUsedHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the remaining lookups and the constructor, falling
    // through to the exception with id still set to the failed lookup.
    missingId: {
      id = R.id.allCategoriesHeader;
      TextView allCategoriesHeader = ViewBindings.findChildViewById(rootView, id);
      if (allCategoriesHeader == null) {
        break missingId;
      }

      id = R.id.recentCategoriesContainer;
      LinearLayout recentCategoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentCategoriesContainer == null) {
        break missingId;
      }

      id = R.id.recentCategoriesHeader;
      TextView recentCategoriesHeader = ViewBindings.findChildViewById(rootView, id);
      if (recentCategoriesHeader == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new CategoriesRecentlyUsedHeaderBinding((LinearLayout) rootView, allCategoriesHeader,
          recentCategoriesContainer, recentCategoriesHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
