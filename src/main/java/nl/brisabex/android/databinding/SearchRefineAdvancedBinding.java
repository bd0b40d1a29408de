/*
 * Typed access to search_refine_advanced, a FrameLayout root that must contain a second
 * FrameLayout, searchFilterContainer. inflate builds the tree and may attach it, and bind finds
 * the container by ID or throws, naming it.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.R;

/**
 * The advanced refine screen: the container its refine panel goes into.
 */
public final class SearchRefineAdvancedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout searchFilterContainer;

  private SearchRefineAdvancedBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout searchFilterContainer) {
    this.rootView = rootView;
    this.searchFilterContainer = searchFilterContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRefineAdvancedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRefineAdvancedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With false, inflate returns the inflated FrameLayout rather than parent; the addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.search_refine_advanced, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRefineAdvancedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchFilterContainer;
      // Only descendants are searched, so the root FrameLayout cannot stand in for the container
      // even if it carries the same ID.
      FrameLayout searchFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterContainer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, after the container
      // was found.
      return new SearchRefineAdvancedBinding((FrameLayout) rootView, searchFilterContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
