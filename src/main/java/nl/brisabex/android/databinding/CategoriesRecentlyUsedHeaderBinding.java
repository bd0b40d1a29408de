/*
 * Holds typed references to the categories_recently_used_header layout: a root LinearLayout, two
 * TextView headers and a LinearLayout container. Both inflate methods end in bind, and callers can
 * also pass bind a view inflated elsewhere. bind looks up each child by id and throws as soon as
 * one is absent. After that the object only returns the same view references.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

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
    // The parent is passed only so the inflater can build layout parameters for the root.
    // attachToRoot is false, so the call returns the inflated layout's root and not the parent.
    // Attachment is done separately below.
    View root = inflater.inflate(R.layout.categories_recently_used_header, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesRecentlyUsedHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was not
    // found. For example, if only recentCategoriesContainer is absent, the message reports that
    // resource name.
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

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new CategoriesRecentlyUsedHeaderBinding((LinearLayout) rootView, allCategoriesHeader,
          recentCategoriesContainer, recentCategoriesHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
